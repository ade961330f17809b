/*
 * Abstract base for string lookups and formatting. callMethod forwards a name and a salt-derived
 * long to a method found through ReflectionBridge and invoked on this object. getLabel returns a
 * string built once when the class initialises. Subclasses supply the abstract lookups, template
 * calls, message formatting and version data. Exceptions from the reflective call surface
 * unwrapped and unchecked.
 */
package com.intellij.ide.remote;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ReflectiveInvoker {
  public abstract String lookupString(long salt, short token);
  public abstract String invokeTemplate(@NotNull String configurationKey, long firstArg);
  public abstract String lookupTemplate(String configurationKey, long firstArg);
  
  public String callMethod(String methodName, long salt) {
    try {
      // The second argument is the salt xored with a fixed constant, while the method lookup below
      // uses the raw salt.
      Object[] args = ReflectionBridge.packArguments(methodName, salt ^ 0x7471e90c14a7L);
      
      Method method = ReflectionBridge.findMethod(1090157390805358107L, salt);
      
      try {
        // The method is invoked on this instance, and its result is cast to String.
        return (String) method.invoke(this, args);
      } catch (InvocationTargetException invocationTargetException) {
        // Unwrapping passes the invoked method's own exception to the caller instead of the
        // reflection wrapper.
        throw invocationTargetException.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  private static final String decodedText;
  
  static {
    // Decodes the text in place: each char is xored with the key and a per-position table value.
    char[] chars = "".toCharArray();
    int length = chars.length;
    int index = 0;
    int key = 35;
    boolean decode = length <= 1;
    // A decode pass handles one char and advances index, then a check pass ends the loop once
    // index reaches length.
    while (true) {
      if (decode) {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 29;
            break;
          case 1:
            mask = 115;
            break;
          case 2:
            mask = 21;
            break;
          case 3:
            mask = 59;
            break;
          case 4:
            mask = 29;
            break;
          case 5:
            mask = 7;
            break;
          default:
            mask = 68;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
        decode = false;
        continue;
      }
      if (length <= index) {
        // intern() makes every getLabel call share the JVM's canonical instance of this string.
        decodedText = new String(chars).intern();
        break;
      }
      decode = true;
    }
  }
  
  public String getLabel(long mask) {
    // mask is ignored; every call returns the same string.
    return decodedText;
  }

  public abstract String formatMessage(@Nullable String str, @NotNull String message, @Nullable long mask,
                                       @Nullable String str2);

  public abstract String getType();
  public abstract String getVersion();
  public abstract String buildKey(@NotNull String actionId, long mask);
  public abstract String getSummary(long mask);

  // Throws a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
