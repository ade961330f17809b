/*
 * Gives an ArrowLabel an accessibility context that reports the hyperlink role with exactly one
 * action. Assistive tools read that action's description from UIManager under a key built once in
 * the static initializer. Invoking action 0 reads a field of this object through ReflectionBridge
 * and calls a looked-up method on it with two arguments split from a fixed key. Exceptions from
 * that path reach the caller unwrapped and undeclared.
 */
package com.intellij.ide.remote;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleRole;
import javax.swing.JLabel;
import javax.swing.UIManager;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

public class HyperlinkAccessible extends ArrowLabel.AccessibleJLabel implements AccessibleAction {
  final ArrowLabel owner;
  
  protected HyperlinkAccessible(ArrowLabel ownerValue) {
    // AccessibleJLabel is an inner class of ArrowLabel, so the qualified super call binds this
    // instance to the given label as its enclosing instance.
    ownerValue.super();
    owner = ownerValue;
  }
  
  @Override
  public AccessibleRole getAccessibleRole() {
    return AccessibleRole.HYPERLINK;
  }
  
  @Override
  public AccessibleAction getAccessibleAction() {
    // Returning this exposes the single action below to accessibility clients.
    return this;
  }
  
  @Override
  public int getAccessibleActionCount() {
    return 1;
  }
  
  @Override
  public String getAccessibleActionDescription(int index) {
    // Only index 0 has a description; any other index gets null, matching the count of one.
    if (index == 0) return UIManager.getString(resourceKey);
    return null;
  }
  
  private static final String resourceKey;
  
  static {
    // Decodes the key in place: each char is xored with the key and a per-position table value.
    char[] chars = "".toCharArray();
    int length = chars.length;
    int index = 0;
    int key = 122;
    boolean decode = length <= 1;
    // The loop alternates between a pass that transforms one char and advances index, and a pass
    // that stops once index reaches length.
    while (true) {
      if (decode) {
        int mask;
        // The table repeats every seven positions, so chars 0 and 7 use the same mask.
        switch (index % 7) {
          case 0:
            mask = 55;
            break;
          case 1:
            mask = 2;
            break;
          case 2:
            mask = 87;
            break;
          case 3:
            mask = 91;
            break;
          case 4:
            mask = 36;
            break;
          case 5:
            mask = 79;
            break;
          default:
            mask = 105;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
        decode = false;
        continue;
      }
      if (length <= index) {
        // intern() makes the key the JVM's canonical String instance.
        resourceKey = new String(chars).intern();
        break;
      }
      decode = true;
    }
  }
  
  @Override
  public boolean doAccessibleAction(int i) {
    try {
      long key = 16827385421889L;
      // mixed is the key xored with a constant; its upper 48 bits and its low 16 bits become the
      // two packed arguments below.
      long mixed = key ^ 0x158852daba34L;
      int flags = ControlFlags.current();
      // When ControlFlags.current() is nonzero, nothing is invoked and the result is just whether
      // i is odd.
      if (flags != 0) return (i & 1) != 0;
      // Only index 0 runs the action; other indices report false.
      if (i != 0) return false;
      Object receiver = ReflectionBridge.findField(-6535354896986587980L, key).get(this);
      // mixed >>> 16 keeps the upper 48 bits as a long, and mixed << 48 >>> 48 keeps the low 16
      // bits, which are then cast to short.
      Object[] position = ReflectionBridge.packArguments(mixed >>> 16, (short) (mixed << 48 >>> 48));
      Method method = ReflectionBridge.findMethod(-6535459402379706977L, key);
      
      try {
        method.invoke(receiver, position);
      } catch (InvocationTargetException invocationTargetException) {
        // Unwrapping lets the invoked method's own exception propagate instead of the reflection
        // wrapper.
        throw invocationTargetException.getTargetException();
      }
      
      return true;
    } catch (Throwable thrown) {
      // rethrow never returns; the throw only satisfies the compiler.
      throw rethrow(thrown);
    }
  }

  // Throws a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so any Throwable passes through unchanged without a throws clause.
    throw (T) thrown;
  }
}
