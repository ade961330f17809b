/*
 * RemoteProxy implements LabelProvider by sending almost every step through ReflectionBridge: a
 * public method takes a long key, derives sub-keys by XOR with fixed constants, looks up a Method
 * (sometimes a Field) from a numeric id plus the key, invokes it and unwraps
 * InvocationTargetException so the callee's own exception surfaces. Null arguments are reported by
 * invoking a reflective error routine with a small numeric code. NotificationUtil state values
 * decide which branches run. Text comes from decodeString, which decodes entries of a table built
 * by the static initializer and caches the interned results. Every public method catches any
 * Throwable and throws it again unchanged through rethrow.
 */
package com.intellij.ide.remote;

import com.intellij.account.license.ComponentHolder;
import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.remote2.Formatter;
import com.intellij.ide.licensing.model.InfoData;
import com.intellij.ide.remote2.InfoEvaluator;
import com.intellij.ide.remote2.InfoSource;
import com.intellij.ide.remote2.Options;
import com.intellij.ide.remote2.TextRange;
import com.intellij.ide.remote2.ValueConverter;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds no mutable state beyond the constructor's context, so the label methods depend only on
 * their arguments, the NotificationUtil state they read on each call, and the two static string
 * arrays.
 */
public class RemoteProxy implements LabelProvider {
  /**
   * Assigned only when the constructor's context is non-null, because raiseError never returns
   * normally; it either throws the exception it builds or fails earlier.
   */
  @NotNull private final ClientContext delegate;

  /**
   * Packs key into the upper bits and the short's raw 16 bits into the lower bits. The shift left
   * by 48 then unsigned shift right by 48 drops the sign extension of the widened short: flags =
   * -1 gives 0xFFFF rather than -1, so key = 1 yields 0x1FFFF.
   */
  public RemoteProxy(@NotNull long key, @NotNull ClientContext context, short flags) {
    long combinedKey = key << 16 | (long)flags << 48 >>> 48;
    // Error code 0 reaches raiseError's default branches, so with a zero state it builds a
    // three-argument message and throws IllegalArgumentException before the field is set.
    if (context == null) {
      raiseError(0);
    }

    this.delegate = context;
  }

  @Override
  public @NlsSafe @NotNull String getDescription(@NotNull long key, @NotNull ActionTarget action) {
    try {
      Object result = action;
      // The positive-key gate covers both the null check and the lookup; the later null-result
      // check repeats the same condition so that non-positive keys skip every reflective step.
      if (key > 0L) {
        try {
          if (result == null) {
            // Code 1 marks a null action before any lookup uses it, so the field read and
            // invocation below never receive a null argument when this check runs.
            Object[] errorArgs = ReflectionBridge.arguments(1);
            Method errorMethod = ReflectionBridge.method(1994453250838209929L, key);

            try {
              // The error method is static, hence the null receiver; if it returns normally,
              // execution continues into the normal lookup.
              errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              // Unwrapping the reflective wrapper lets the exception raised inside the called
              // method reach the outer catch as itself rather than as InvocationTargetException.
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          // passThrough hands back the same instance, so an IllegalArgumentException from the
          // error routine leaves this block unchanged instead of being caught and replaced.
          throw passThrough(e);
        }

        // Both the field id and the method id are resolved together with key, so the same numeric
        // id can resolve differently for a different key; get(this) reads the field from this
        // instance.
        Object target = ReflectionBridge.field(1993733384960203561L, key).get(this);
        Object[] args = ReflectionBridge.arguments(action);
        Method method = ReflectionBridge.method(1879154583309552050L, key);

        try {
          result = method.invoke(target, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      String description = (String)result;
      // A null description is not returned silently for positive keys: code 2 is sent to the same
      // error routine used for code 1.
      if (key > 0L && description == null) {
        Object[] errorArgs = ReflectionBridge.arguments(2);
        Method errorMethod = ReflectionBridge.method(1994453250838209929L, key);

        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return description;
    } catch (Throwable failure) {
      // rethrow throws the caught Throwable unchanged, including checked exceptions, and the throw
      // keyword here only tells the compiler that this path never completes.
      throw rethrow(failure);
    }
  }

  @Override
  public @Nullable String findLabel(@NotNull long key, @NotNull ActionTarget context) {
    try {
      // The XOR constant fits in 47 bits, so the upper 17 bits of key pass through unchanged and
      // only the low bits are flipped; key 0 gives exactly the constant, and applying the XOR
      // twice restores key.
      long labelKey = key ^ 0x4ed0dc1e2d60L;

      try {
        if (context == null) {
          // Code 3 is reported for a null context; if the error routine returns, the lookup below
          // proceeds with the null value.
          Object[] errorArgs = ReflectionBridge.arguments(3);
          Method errorMethod = ReflectionBridge.method(2909483484048692804L, key);

          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }

      Object target = ReflectionBridge.field(2911047783448373476L, key).get(this);
      // The derived labelKey travels with the context as the second call argument, while the
      // unmodified key is used only for resolving the method.
      Object[] args = ReflectionBridge.arguments(context, labelKey);
      Method method = ReflectionBridge.method(2911275577813435663L, key);

      try {
        return (String)method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable failure) {
      throw rethrow(failure);
    }
  }

  @Override
  public @Nullable String findIcon(@NotNull long key, @NotNull ComponentHolder context) {
    try {
      long flagKey = key ^ 0x1604112b3fcaL;
      long enabledKey = key ^ 0x4f4f316d8b1aL;
      // Splits enabledKey into its upper 48 bits and its low 16 bits. isEnabled rebuilds the value
      // as base << 16 | flags, so the pair round-trips: for enabledKey 0x12345 the base is 0x1 and
      // the flags are 0x2345.
      long enabledBase = enabledKey >>> 16;
      int enabledFlags = (int)(enabledKey << 48 >>> 48);
      long messageKey = key ^ 0x593d34294bb2L;
      long selectedKey = key ^ 0x18544a7ee13fL;
      // Read once per call, so every branch below sees the same state even if NotificationUtil
      // changes during the call.
      int descriptor = NotificationUtil.stateCode();

      try {
        if (context == null) {
          // Code 4 reports a null context before it is passed into the three boolean checks below.
          Object[] errorArgs = ReflectionBridge.arguments(4);
          Method errorMethod = ReflectionBridge.method(-7458298230114474406L, key);

          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }

      Object[] flagArgs = ReflectionBridge.arguments(flagKey, context);
      Method flagMethod = ReflectionBridge.method(-7459762332954595989L, key);

      int found;
      try {
        // Unboxing the Boolean result throws NullPointerException if the invoked method returns
        // null; the outer catch rethrows it unchanged. The 1 or 0 result is stored as an int so
        // the variable can later be reused as a table selector.
        found = ((Boolean)flagMethod.invoke(this, flagArgs)).booleanValue() ? 1 : 0;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The second check runs only as a fallback: key must be non-negative, the state non-zero and
      // the first check must have failed. Its narrowed short argument carries the low 16 bits
      // split off above.
      if (key >= 0L && descriptor != 0 && found == 0) {
        Object[] enabledArgs = ReflectionBridge.arguments(enabledBase, (short)enabledFlags, context);
        Method enabledMethod = ReflectionBridge.method(-7459717791081502066L, key);

        try {
          found = ((Boolean)enabledMethod.invoke(this, enabledArgs)).booleanValue() ? 1 : 0;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // With a non-zero state a successful check returns a message at once; otherwise the third
      // check replaces found before the final decision below.
      if (descriptor != 0) {
        if (found != 0) {
          Object[] messageArgs = ReflectionBridge.arguments(
            decodeString(1354739520 - 32361, 1354739520 - (char)-28884, (int)key), messageKey, new Object[0]
          );
          Method messageMethod = ReflectionBridge.method(-7308944183074712680L, key);

          try {
            // The message method is static and receives the decoded text, messageKey and an empty
            // argument array, so no values are substituted into the text.
            return (String)messageMethod.invoke(null, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        Object[] selectedArgs = ReflectionBridge.arguments(selectedKey, context);
        Method selectedMethod = ReflectionBridge.method(-7460192190360178659L, key);

        try {
          found = ((Boolean)selectedMethod.invoke(this, selectedArgs)).booleanValue() ? 1 : 0;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // For a non-negative key a failed check returns null and a successful one replaces found
      // with a fixed selector. For a negative key found stays 0 or 1 and is passed directly to
      // decodeString as its first argument.
      if (key >= 0L) {
        if (found == 0) {
          return null;
        }

        found = 1354739520 - 32362;
      }

      // The same message method id and messageKey are used as in the early return above; only the
      // decoded text differs.
      Object[] messageArgs = ReflectionBridge.arguments(decodeString(found, 1354739520 - 12895, (int)key), messageKey, new Object[0]);
      Method messageMethod = ReflectionBridge.method(-7308944183074712680L, key);

      try {
        return (String)messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable failure) {
      throw rethrow(failure);
    }
  }

  /**
   * Asks the context for a flag with one reflective call, passing only the derived flagKey; the
   * null check runs only when getState returns zero.
   */
  protected boolean checkFlag(@NotNull long key, @NotNull ComponentHolder context) {
    try {
      long flagKey = key ^ 0x550934d89951L;
      // This method reads getState whereas isEnabled reads stateCode, so the two checks can take
      // different branches for the same moment.
      int state = NotificationUtil.getState();

      ComponentHolder target = context;
      if (state == 0) {
        try {
          if (target == null) {
            // Code 5 reports a null context. When the state is non-zero no check happens and a
            // null context goes straight to invoke, which fails with NullPointerException for an
            // instance method.
            Object[] errorArgs = ReflectionBridge.arguments(5);
            Method errorMethod = ReflectionBridge.method(-6362219294567097968L, key);

            try {
              errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }

        target = context;
      }

      Object[] args = ReflectionBridge.arguments(flagKey);
      Method method = ReflectionBridge.method(-6472716851294592302L, key);

      try {
        // Auto-unboxing turns a null result into NullPointerException, which the outer catch
        // rethrows.
        return (Boolean)method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable failure) {
      throw rethrow(failure);
    }
  }

  /**
   * Takes the key split into a long and a short, as produced by findIcon and resolveValue, and
   * rebuilds the packed value before resolving anything with it.
   */
  protected boolean isEnabled(@NotNull long key, short flag, @NotNull ComponentHolder context) {
    try {
      // Reverses the caller's split: base 0x1 with flag 0x2345 rebuilds 0x12345. The unsigned
      // shift keeps a negative short from setting the high bits.
      long combinedKey = key << 16 | (long)flag << 48 >>> 48;
      long enabledKey = combinedKey ^ 0x41abde352e5cL;
      int state = NotificationUtil.stateCode();

      ComponentHolder target = context;
      // This null check runs only when stateCode is non-zero, the opposite polarity to checkFlag's
      // getState test.
      if (state != 0) {
        try {
          if (target == null) {
            Object[] errorArgs = ReflectionBridge.arguments(6);
            // Both the error and the flag method are resolved with combinedKey rather than the
            // bare key, so the short flag affects which methods are found.
            Method errorMethod = ReflectionBridge.method(1397384762585754944L, combinedKey);

            try {
              errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }

        target = context;
      }

      Object[] args = ReflectionBridge.arguments(enabledKey);
      Method method = ReflectionBridge.method(1368213917594720590L, combinedKey);

      try {
        return (Boolean)method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable failure) {
      throw rethrow(failure);
    }
  }

  /**
   * Evaluates an InfoEvaluator against the InfoData obtained from the context and reports whether
   * the result is exactly Boolean.TRUE.
   */
  protected boolean isSelected(@NotNull long key, @NotNull ComponentHolder context) {
    try {
      long dataKey = key ^ 0x796eebd31a45L;
      long evaluatorKey = key ^ 0x58dffdb7d397L;
      int state = NotificationUtil.getState();

      ComponentHolder target = context;
      // Code 7 is reported for a null context only when getState is zero; the same zero state also
      // enables the type guard below.
      if (state == 0) {
        try {
          if (target == null) {
            Object[] errorArgs = ReflectionBridge.arguments(7);
            Method errorMethod = ReflectionBridge.method(8737499028841088869L, key);

            try {
              errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }

        target = context;
      }

      if (state == 0) {
        // With a zero state a context that is not an InfoSource yields false without any
        // reflective call. With a non-zero state the cast below is unguarded, so such a context
        // fails with ClassCastException, which the outer catch rethrows.
        if (!(target instanceof InfoSource)) {
          return false;
        }

        target = context;
      }

      InfoSource source = (InfoSource)target;
      Object[] dataArgs = ReflectionBridge.arguments(dataKey);
      Method dataMethod = ReflectionBridge.method(8912742967305165273L, key);

      Object data;
      try {
        // The data object returned here becomes the receiver of the evaluation call, so a null
        // result would make that invoke fail with NullPointerException.
        data = dataMethod.invoke(source, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] evaluateArgs = ReflectionBridge.arguments(evaluatorKey, new InfoEvaluator());
      Method evaluateMethod = ReflectionBridge.method(8912812741224653011L, key);

      Object value;
      try {
        value = evaluateMethod.invoke(data, evaluateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Boolean.TRUE.equals gives false for null and for any non-Boolean value, so only a real
      // TRUE counts as selected.
      boolean selected = Boolean.TRUE.equals(value);
      // Both remaining paths return the same value as selected; the state test only chooses which
      // return statement is reached.
      if (state != 0) {
        return selected;
      }

      if (selected) {
        return true;
      }

      return false;
    } catch (Throwable failure) {
      throw rethrow(failure);
    }
  }

  @Override
  public @NlsSafe @NotNull String formatText(@NotNull ComponentHolder context, long key) {
    try {
      long dataKey = key ^ 0x543d78f556a9L;
      long evaluatorKey = key ^ 0x758c6e919f7bL;
      long textKey = key ^ 0x41e0cbf866a7L;
      long formatKey = key ^ 0x6c3aed71e661L;
      int state = NotificationUtil.getState();

      Object subject = context;
      if (state == 0) {
        try {
          if (subject == null) {
            // Code 8 reports a null context when getState is zero; the same code is reused at the
            // end for the error routine lookup.
            Object[] errorArgs = ReflectionBridge.arguments(8);
            Method errorMethod = ReflectionBridge.method(3868020614585551753L, key);

            try {
              errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }

        subject = context;
      }

      String text;
      // All three conditions must hold for the InfoData path; otherwise the else branch gets the
      // text from the context or uses the context itself.
      if (key > 0L && state == 0 && subject instanceof InfoSource) {
        InfoSource source = (InfoSource)context;
        Object[] dataArgs = ReflectionBridge.arguments(dataKey);
        Method dataMethod = ReflectionBridge.method(3989135741747959093L, key);

        InfoData data;
        try {
          data = (InfoData)dataMethod.invoke(source, dataArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object[] converterArgs = ReflectionBridge.arguments(evaluatorKey, new ValueConverter());
        // Conversion and options are resolved with the same method id and the same evaluatorKey;
        // only the helper object passed in differs, so the called method's behaviour depends on
        // that argument.
        Method converterMethod = ReflectionBridge.method(3989211412590439487L, key);

        Object converted;
        try {
          converted = converterMethod.invoke(data, converterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // String.valueOf turns a null result into the text "null" rather than throwing, and the
        // same holds for the options result below.
        String convertedText = String.valueOf(converted);
        Object[] optionsArgs = ReflectionBridge.arguments(evaluatorKey, new Options());
        Method optionsMethod = ReflectionBridge.method(3989211412590439487L, key);

        Object options;
        try {
          options = optionsMethod.invoke(data, optionsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        String optionsText = String.valueOf(options);
        String suffix = convertedText;
        // An empty converted value adds nothing; a non-empty one is prefixed with a decoded
        // separator. The outer branch already required a zero state, so this test always passes
        // here.
        if (state == 0) {
          if (StringUtil.isEmpty(suffix)) {
            suffix = "";
          } else {
            suffix = decodeString(-1981254120 + -(char)-9966, 1981254120 + 32752, (int)key) + convertedText;
          }
        }

        // The options text always comes first, followed by the separator and converted value when
        // present.
        text = optionsText + suffix;
      } else {
        Object value = subject;
        // With a non-positive key the subject is used as the text directly, so the cast below
        // succeeds only if it is a String or null.
        if (key > 0L) {
          Object[] textArgs = ReflectionBridge.arguments(textKey);
          Method textMethod = ReflectionBridge.method(4015419777113793947L, key);

          try {
            value = textMethod.invoke(subject, textArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        text = (String)value;
      }

      int index = -1981254120 + -(char)-9967;
      // For a non-positive key this decoded template is the result returned, and the computed text
      // is dropped.
      String result = decodeString(index, 1981254120 + (char)-13055, (int)key);
      if (key <= 0L) {
        return result;
      }

      // Starts at 1 so it can serve as the length of the single-value array below, and it is the
      // code sent to the error routine when the state is non-zero.
      int errorCode = 1;
      if (state == 0) {
        Object[] formatValues = new Object[errorCode];
        formatValues[0] = text;
        Object[] formatArgs = ReflectionBridge.arguments(result, formatKey, formatValues);
        Method formatMethod = ReflectionBridge.method(3981847252413201995L, key);

        try {
          // The static format method receives the template, formatKey and a one-element array
          // holding the text.
          result = (String)formatMethod.invoke(null, formatArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // A null formatted result falls through and reports code 9 to the error routine.
        if (result != null) {
          return result;
        }

        errorCode = 9;
      }

      Object[] errorArgs = ReflectionBridge.arguments(errorCode);
      Method errorMethod = ReflectionBridge.method(3868020614585551753L, key);

      try {
        // If the error routine returns normally, the last result is handed back: the unformatted
        // template when the state is non-zero, or null after a failed format.
        errorMethod.invoke(null, errorArgs);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable failure) {
      throw rethrow(failure);
    }
  }

  @Override
  public @NlsSafe @Nullable String getTooltip(@NotNull ComponentHolder context, long key) {
    try {
      long dateKey = key ^ 0x2f37895aa2fdL;
      long parseKey = key ^ 0x619a7d834246L;
      long messageKey = key ^ 0x5dc9d18a47c7L;
      int state = NotificationUtil.getState();

      try {
        // Code 10 reports a null context whatever the state.
        if (context == null) {
          Object[] errorArgs = ReflectionBridge.arguments(10);
          Method errorMethod = ReflectionBridge.method(-7778902163388290513L, key);

          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }

      Object[] dateArgs = ReflectionBridge.arguments(context, dateKey);
      Method dateMethod = ReflectionBridge.method(-7778829248318195077L, key);

      Date issued;
      try {
        issued = (Date)dateMethod.invoke(this, dateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] parseArgs = ReflectionBridge.arguments(parseKey, context);
      Method parseMethod = ReflectionBridge.method(-7778764303411024068L, key);

      Date expires;
      try {
        expires = (Date)parseMethod.invoke(this, parseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object subject = issued;
      // For a positive key and zero state a missing first date returns null, and otherwise the
      // second date becomes the subject of the next test.
      if (key > 0L && state == 0) {
        if (subject == null) {
          return null;
        }

        subject = expires;
      }

      // With a zero state a missing subject returns null; otherwise the subject is replaced by the
      // current time, which is compared with the second date. With a non-zero state the first date
      // is compared with the second instead.
      if (state == 0) {
        if (subject == null) {
          return null;
        }

        subject = new Date();
      }

      Object[] compareArgs = ReflectionBridge.arguments(expires);
      Method compareMethod = ReflectionBridge.method(-7660038259561272088L, key);

      try {
        // The comparison is invoked on the subject with the second date as argument, and the
        // result is unboxed as a Boolean below.
        subject = compareMethod.invoke(subject, compareArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      int index = ((Boolean)subject).booleanValue() ? 1 : 0;
      // For a non-negative key a true result returns the first message and a false one selects a
      // fixed entry for the second. For a negative key the 0 or 1 comparison result itself is
      // passed to decodeString.
      if (key >= 0L) {
        if (index != 0) {
          Object[] messageArgs = ReflectionBridge.arguments(
            decodeString(-1256437020 - 3646, 1256437020 + 9617, (int)key), messageKey, new Object[]{}
          );
          Method messageMethod = ReflectionBridge.method(-7573808785608695827L, key);

          try {
            return (String)messageMethod.invoke(null, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        index = -1256437020 - 3645;
      }

      Object[] messageArgs = ReflectionBridge.arguments(decodeString(index, -1256437020 - -7877, (int)key), messageKey, new Object[]{});
      Method messageMethod = ReflectionBridge.method(-7573808785608695827L, key);

      try {
        return (String)messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable failure) {
      throw rethrow(failure);
    }
  }

  /**
   * Reads a single Date from the context through one reflective call with the derived dateKey.
   */
  protected @Nullable Date getDate(@NotNull ComponentHolder context, long key) {
    try {
      long dateKey = key ^ 0x334d69479bafL;
      int state = NotificationUtil.stateCode();

      ComponentHolder target = context;
      // As in isEnabled, the null check runs only when stateCode is non-zero; code 11 is reported.
      if (state != 0) {
        try {
          if (target == null) {
            Object[] errorArgs = ReflectionBridge.arguments(11);
            Method errorMethod = ReflectionBridge.method(3960606385147971794L, key);

            try {
              errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }

        target = context;
      }

      Object[] args = ReflectionBridge.arguments(dateKey);
      Method method = ReflectionBridge.method(3994708237965666454L, key);

      try {
        return (Date)method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable failure) {
      throw rethrow(failure);
    }
  }

  /**
   * Reads InfoData and a name from the context, then evaluates a TextRange built from rangeKey and
   * that name against the data and returns the value as a Date.
   */
  protected @Nullable Date parseDate(@NotNull long key, @NotNull ComponentHolder context) {
    try {
      long dataKey = key ^ 0x454398db549L;
      long nameKey = key ^ 0x2bac9d56223cL;
      long rangeKey = key ^ 0x78a931ed2a23L;
      long evaluatorKey = key ^ 0x25e52fe97c9bL;
      int state = NotificationUtil.getState();

      try {
        if (context == null) {
          // Code 12 reports a null context before the type guard, whatever the state.
          Object[] errorArgs = ReflectionBridge.arguments(12);
          Method errorMethod = ReflectionBridge.method(-3004560486143727511L, key);

          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }

      Date date = null;
      ComponentHolder target = context;
      if (state == 0) {
        // With a zero state a context that is not an InfoSource returns null with no lookups. With
        // a non-zero state the cast below is unguarded, and a wrong type fails with
        // ClassCastException.
        if (!(target instanceof InfoSource)) {
          return date;
        }

        target = context;
      }

      InfoSource source = (InfoSource)target;
      Object[] dataArgs = ReflectionBridge.arguments(dataKey);
      Method dataMethod = ReflectionBridge.method(-3117597346674018603L, key);

      InfoData data;
      try {
        data = (InfoData)dataMethod.invoke(source, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] nameArgs = ReflectionBridge.arguments(nameKey);
      Method nameMethod = ReflectionBridge.method(-3118425129701360379L, key);

      String name;
      try {
        // The name comes from the context, not from the data, and is the text handed to the
        // TextRange.
        name = (String)nameMethod.invoke(source, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] evaluateArgs = ReflectionBridge.arguments(evaluatorKey, new TextRange(rangeKey, name));
      Method evaluateMethod = ReflectionBridge.method(-3117380663471517729L, key);

      Object value;
      try {
        value = evaluateMethod.invoke(data, evaluateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The cast fails with ClassCastException if the evaluation returns anything other than a
      // Date or null.
      date = (Date)value;
      return date;
    } catch (Throwable failure) {
      throw rethrow(failure);
    }
  }

  @Override
  public @NlsSafe @Nullable String getHint(@NotNull ComponentHolder context, long key) {
    try {
      long hintKey = key ^ 0x38aab383cf77L;
      int state = NotificationUtil.stateCode();

      ComponentHolder target = context;
      if (state != 0) {
        try {
          if (target == null) {
            Object[] errorArgs = ReflectionBridge.arguments(13);
            Method errorMethod = ReflectionBridge.method(-5895031555819892716L, key);

            try {
              errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }

        target = context;
      }

      Object[] args = ReflectionBridge.arguments(hintKey);
      Method method = ReflectionBridge.method(-5797826761677064680L, key);

      try {
        return (String)method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable failure) {
      throw rethrow(failure);
    }
  }

  @Override
  public @NlsSafe @Nullable String getCaption(@NotNull ComponentHolder context, long key) {
    try {
      long dataKey = key ^ 0x4025a63c54c9L;
      long formatterKey = key ^ 0x6194b0589d1bL;
      long formatKey = key ^ 0x782233b8e401L;
      int state = NotificationUtil.stateCode();

      ComponentHolder target = context;
      if (state != 0) {
        try {
          if (target == null) {
            Object[] errorArgs = ReflectionBridge.arguments(14);
            Method errorMethod = ReflectionBridge.method(4021129911498148329L, key);

            try {
              errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }

        target = context;
      }

      String caption = null;
      // With a zero state the InfoSource cast below is unguarded, so a context of another type
      // fails with ClassCastException; with a non-zero state such a context skips the block and
      // the caption stays null.
      if (state == 0 || target instanceof InfoSource) {
        if (state != 0) {
          target = context;
        }

        InfoSource source = (InfoSource)target;
        Object[] dataArgs = ReflectionBridge.arguments(dataKey);
        Method dataMethod = ReflectionBridge.method(3836035310856869717L, key);

        InfoData data;
        try {
          data = (InfoData)dataMethod.invoke(source, dataArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object[] formatterArgs = ReflectionBridge.arguments(formatterKey, new Formatter());
        Method formatterMethod = ReflectionBridge.method(3836102318825811551L, key);

        Object value;
        try {
          value = formatterMethod.invoke(data, formatterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        String line;
        // A null formatter result gives a null line only when the state is non-zero; with a zero
        // state toString on null throws NullPointerException.
        if (state != 0 && value == null) {
          line = null;
        } else {
          line = value.toString();
        }

        caption = line;
        // For a positive key and zero state the computed caption is discarded, so the format call
        // below receives a null value.
        if (key > 0L && state == 0) {
          caption = null;
        }
      }

      String format = caption;
      int size = state;
      // For a non-negative key a non-zero state with no caption returns null; a present caption
      // swaps the format text for a decoded template. The array size is then forced to 1.
      if (key >= 0L) {
        if (size != 0) {
          if (format == null) {
            return null;
          }

          format = decodeString(1462610130 + (char)-2416, -1462610130 + -(char)-8285, (int)key);
        }

        size = 1;
      }

      // For a negative key the array length is the state value itself, so the state must be at
      // least 1 for the store at index 0 to succeed.
      Object[] formatValues = new Object[size];
      formatValues[0] = caption;
      Object[] formatArgs = ReflectionBridge.arguments(format, formatKey, formatValues);
      // The static format method receives the format text, formatKey and the values array; its
      // result is returned as it comes, including null.
      Method formatMethod = ReflectionBridge.method(3828702770517326891L, key);

      try {
        return (String)formatMethod.invoke(null, formatArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable failure) {
      throw rethrow(failure);
    }
  }

  @Override
  public @Nullable String resolveValue(
    @NotNull ComponentHolder context, @NotNull long key, @NotNull ActionTarget target, short group
  ) {
    try {
      // Packs key and group as the constructor does: key << 16 plus the group's raw 16 bits, so
      // group -1 contributes 0xFFFF.
      long combinedKey = key << 16 | (long)group << 48 >>> 48;
      long enabledKey = combinedKey ^ 0xa211fa8648eL;
      // The same split as in findIcon, so the enabled check receives base and flags that rebuild
      // enabledKey exactly.
      long enabledBase = enabledKey >>> 16;
      int enabledFlags = (int)(enabledKey << 48 >>> 48);
      long serviceKey = combinedKey ^ 0x163a1198675fL;
      long instanceKey = combinedKey ^ 0x79594f68414cL;
      long valueKey = combinedKey ^ 0xe537f2c0d9dL;
      long messageKey = combinedKey ^ 0x1c531aeca426L;

      try {
        if (context == null) {
          // Codes 15 and 16 share one error method id, resolved with combinedKey; 15 marks a null
          // context and 16 a null target.
          Object[] errorArgs = ReflectionBridge.arguments(15);
          Method errorMethod = ReflectionBridge.method(8640868543327357390L, combinedKey);

          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }

      Object enabled = target;
      // For a negative group the enabled check is skipped and the target itself is unboxed as the
      // Boolean below, so it must be a Boolean for that path to succeed.
      if (group >= 0) {
        try {
          if (enabled == null) {
            Object[] errorArgs = ReflectionBridge.arguments(16);
            Method errorMethod = ReflectionBridge.method(8640868543327357390L, combinedKey);

            try {
              errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }

        Object[] enabledArgs = ReflectionBridge.arguments(enabledBase, (short)enabledFlags, context);
        Method enabledMethod = ReflectionBridge.method(8641712102474056986L, combinedKey);

        try {
          enabled = enabledMethod.invoke(this, enabledArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Unboxing fails with NullPointerException if the enabled check returns null.
      boolean allowed = (Boolean)enabled;
      if (allowed) {
        Object[] serviceArgs = ReflectionBridge.arguments(serviceKey);
        Method serviceMethod = ReflectionBridge.method(8436477294355026620L, combinedKey);

        Object service;
        try {
          // The service is obtained statically; the instance is then asked of that service, and
          // the content of that instance, in that order, each result being the receiver of the
          // next call.
          service = serviceMethod.invoke(null, serviceArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object[] instanceArgs = ReflectionBridge.arguments(instanceKey);
        Method instanceMethod = ReflectionBridge.method(8495223970282018388L, combinedKey);

        Object instance;
        try {
          instance = instanceMethod.invoke(service, instanceArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // The content call passes the target, valueKey and a literal false as its three arguments.
        Object[] valueArgs = ReflectionBridge.arguments(target, valueKey, false);
        Method valueMethod = ReflectionBridge.method(8495566603731942243L, combinedKey);

        String content;
        try {
          content = (String)valueMethod.invoke(instance, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object[] messageArgs = ReflectionBridge.arguments(
          decodeString(2122023300 - (char)-24000, -2122023300 - -(char)-11069, (int)combinedKey), messageKey, new Object[]{}
        );
        Method messageMethod = ReflectionBridge.method(8432194888307145740L, combinedKey);

        try {
          return (String)messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Reached only when the enabled check gives false.
      return null;
    } catch (Throwable failure) {
      throw rethrow(failure);
    }
  }

  /**
   * Builds a formatted message for an error code and throws it: IllegalStateException for codes 2
   * and 9, IllegalArgumentException for all others. Example with a zero state and code 5: three
   * arguments, the first from the 4-5-6-7-15 group, the second from the default branch and the
   * third from case 5, then IllegalArgumentException.
   */
  private static void raiseError(int errorCode) {
    long signature = 117091596651639L;
    // The state is read once and governs the array size and whether the switches below stop after
    // one case or fall through.
    int descriptor = NotificationUtil.getState();

    String message;
    try {
      // Codes 2 and 9 share one message template; every other code uses the second one.
      switch (errorCode) {
        case 2:
        case 9:
          message = decodeString(2096726790 + 25686, -2096726790 - 9783, (int)signature);
          break;
        default:
          message = decodeString(2096726790 + 25687, -2096726790 - 14464, (int)signature);
      }
    } catch (IllegalArgumentException action) {
      throw passThrough(action);
    }

    int size;
    // With a non-zero state the array length is the code itself; with a zero state codes 2 and 9
    // get two slots and the rest three.
    if (descriptor != 0) {
      size = errorCode;
    } else {
      switch (errorCode) {
        case 2:
        case 9:
          size = 2;
          break;
        default:
          size = 3;
      }
    }

    Object[] args = new Object[size];
    // The first argument is set only with a zero state, chosen by code groups; unlisted codes such
    // as 0 use the default entry.
    if (descriptor == 0) {
      switch (errorCode) {
        case 1:
        case 3:
          args[0] = decodeString(2096726790 + 25688, -2096726790 - 30186, (int)signature);
          break;
        case 2:
        case 9:
          args[0] = decodeString(2096726790 + 25683, -2096726790 - 8185, (int)signature);
          break;
        case 4:
        case 5:
        case 6:
        case 7:
        case 15:
          args[0] = decodeString(2096726790 + 25682, -2096726790 - 26541, (int)signature);
          break;
        case 8:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
          args[0] = decodeString(2096726790 + 25685, -2096726790 - 2988, (int)signature);
          break;
        case 16:
          args[0] = decodeString(2096726790 + 25684, -2096726790 - 10840, (int)signature);
          break;
        default:
          args[0] = decodeString(2096726790 + 25689, -2096726790 - 5546, (int)signature);
      }
    }

    // With a non-zero descriptor every branch falls through to the following ones.
    switch (errorCode) {
      default:
        args[1] = decodeString(2096726790 + 25663, 2096726790 + 10162, (int)signature);
        if (descriptor == 0) {
          break;
        }
      case 2:
        args[1] = decodeString(2096726790 + 25662, -2096726790 - 22732, (int)signature);
        if (descriptor == 0) {
          break;
        }
      case 9:
        args[1] = decodeString(2096726790 + 25665, 2096726790 + 14760, (int)signature);
    }

    // With a zero state codes 2 and 9 break here without writing a third argument, which their
    // two-slot array could not hold. Each other code writes its own entry and stops.
    switch (errorCode) {
      default:
        args[2] = decodeString(2096726790 + 25664, -2096726790 - 11968, (int)signature);
        if (descriptor == 0) {
          break;
        }
      case 1:
        args[2] = decodeString(2096726790 + 25659, 2096726790 + 27503, (int)signature);
        if (descriptor == 0) {
          break;
        }
      case 2:
      case 9:
        if (descriptor == 0) {
          break;
        }
      case 3:
        args[2] = decodeString(2096726790 + 25658, 2096726790 + 15194, (int)signature);
        if (descriptor == 0) {
          break;
        }
      case 4:
        args[2] = decodeString(2096726790 + 25661, 2096726790 + 5786, (int)signature);
        if (descriptor == 0) {
          break;
        }
      case 5:
        args[2] = decodeString(2096726790 + 25660, 2096726790 + 20337, (int)signature);
        if (descriptor == 0) {
          break;
        }
      case 6:
        args[2] = decodeString(2096726790 + 25671, 2096726790 + 18190, (int)signature);
        if (descriptor == 0) {
          break;
        }
      case 7:
        args[2] = decodeString(2096726790 + 25670, -2096726790 - 24082, (int)signature);
        if (descriptor == 0) {
          break;
        }
      case 8:
        args[2] = decodeString(2096726790 + 25673, 2096726790 + 3418, (int)signature);
        if (descriptor == 0) {
          break;
        }
      case 10:
        args[2] = decodeString(2096726790 + 25672, -2096726790 - 8886, (int)signature);
        if (descriptor == 0) {
          break;
        }
      case 11:
        args[2] = decodeString(2096726790 + 25667, -2096726790 - 8276, (int)signature);
        if (descriptor == 0) {
          break;
        }
      case 12:
        args[2] = decodeString(2096726790 + 25666, 2096726790 + 27452, (int)signature);
        if (descriptor == 0) {
          break;
        }
      case 13:
        args[2] = decodeString(2096726790 + 25669, -2096726790 - 21396, (int)signature);
        if (descriptor == 0) {
          break;
        }
      case 14:
        args[2] = decodeString(2096726790 + 25668, 2096726790 + 11532, (int)signature);
        if (descriptor == 0) {
          break;
        }
      case 15:
      case 16:
        args[2] = decodeString(2096726790 + 25711, -2096726790 - 26404, (int)signature);
    }

    // String.format places the collected arguments into the chosen template; surplus arguments are
    // ignored by the format rules.
    message = String.format(message, args);
    throw (RuntimeException)(errorCode == 2 || errorCode == 9 ? new IllegalStateException(message) : new IllegalArgumentException(message));
  }

  /**
   * Returns the same instance it receives, so a catch block can rethrow the original
   * IllegalArgumentException with its stack trace unchanged.
   */
  private static IllegalArgumentException passThrough(IllegalArgumentException arguments) {
    return arguments;
  }

  // Decodes the string table entry picked by the arguments and caches the result.
  private static String decodeString(int action, int target, int key) {
    // Only the low 16 bits of the three-way XOR choose the entry; the result has to land inside
    // the 33-entry tables, otherwise the array access throws.
    int index = (action ^ key ^ 0xffffab22) & 0xffff;
    // Each entry is decoded only on its first request; later calls return the cached interned
    // String.
    if (internedStrings[index] == null) {
      char[] cache = stringTable[index].toCharArray();
      int trustKey;
      // The low byte of the first encoded character selects a shift value from a fixed table;
      // cases cover 0 to 254, so the default applies only to 255.
      switch (cache[0] & 255) {
        case 0:
          trustKey = 177;
          break;
        case 1:
          trustKey = 20;
          break;
        case 2:
          trustKey = 26;
          break;
        case 3:
          trustKey = 66;
          break;
        case 4:
          trustKey = 88;
          break;
        case 5:
          trustKey = 126;
          break;
        case 6:
          trustKey = 105;
          break;
        case 7:
          trustKey = 98;
          break;
        case 8:
          trustKey = 107;
          break;
        case 9:
          trustKey = 120;
          break;
        case 10:
          trustKey = 115;
          break;
        case 11:
          trustKey = 223;
          break;
        case 12:
          trustKey = 73;
          break;
        case 13:
          trustKey = 227;
          break;
        case 14:
          trustKey = 60;
          break;
        case 15:
          trustKey = 135;
          break;
        case 16:
          trustKey = 83;
          break;
        case 17:
          trustKey = 154;
          break;
        case 18:
          trustKey = 123;
          break;
        case 19:
          trustKey = 156;
          break;
        case 20:
          trustKey = 113;
          break;
        case 21:
          trustKey = 213;
          break;
        case 22:
          trustKey = 172;
          break;
        case 23:
          trustKey = 145;
          break;
        case 24:
          trustKey = 36;
          break;
        case 25:
          trustKey = 150;
          break;
        case 26:
          trustKey = 184;
          break;
        case 27:
          trustKey = 216;
          break;
        case 28:
          trustKey = 59;
          break;
        case 29:
          trustKey = 0;
          break;
        case 30:
          trustKey = 39;
          break;
        case 31:
          trustKey = 76;
          break;
        case 32:
          trustKey = 111;
          break;
        case 33:
          trustKey = 71;
          break;
        case 34:
          trustKey = 204;
          break;
        case 35:
          trustKey = 10;
          break;
        case 36:
          trustKey = 246;
          break;
        case 37:
          trustKey = 58;
          break;
        case 38:
          trustKey = 189;
          break;
        case 39:
          trustKey = 16;
          break;
        case 40:
          trustKey = 205;
          break;
        case 41:
          trustKey = 80;
          break;
        case 42:
          trustKey = 13;
          break;
        case 43:
          trustKey = 85;
          break;
        case 44:
          trustKey = 252;
          break;
        case 45:
          trustKey = 15;
          break;
        case 46:
          trustKey = 214;
          break;
        case 47:
          trustKey = 202;
          break;
        case 48:
          trustKey = 250;
          break;
        case 49:
          trustKey = 128;
          break;
        case 50:
          trustKey = 203;
          break;
        case 51:
          trustKey = 155;
          break;
        case 52:
          trustKey = 198;
          break;
        case 53:
          trustKey = 142;
          break;
        case 54:
          trustKey = 244;
          break;
        case 55:
          trustKey = 54;
          break;
        case 56:
          trustKey = 62;
          break;
        case 57:
          trustKey = 211;
          break;
        case 58:
          trustKey = 209;
          break;
        case 59:
          trustKey = 136;
          break;
        case 60:
          trustKey = 125;
          break;
        case 61:
          trustKey = 139;
          break;
        case 62:
          trustKey = 248;
          break;
        case 63:
          trustKey = 134;
          break;
        case 64:
          trustKey = 201;
          break;
        case 65:
          trustKey = 17;
          break;
        case 66:
          trustKey = 163;
          break;
        case 67:
          trustKey = 34;
          break;
        case 68:
          trustKey = 61;
          break;
        case 69:
          trustKey = 79;
          break;
        case 70:
          trustKey = 37;
          break;
        case 71:
          trustKey = 23;
          break;
        case 72:
          trustKey = 226;
          break;
        case 73:
          trustKey = 195;
          break;
        case 74:
          trustKey = 161;
          break;
        case 75:
          trustKey = 237;
          break;
        case 76:
          trustKey = 33;
          break;
        case 77:
          trustKey = 146;
          break;
        case 78:
          trustKey = 255;
          break;
        case 79:
          trustKey = 132;
          break;
        case 80:
          trustKey = 225;
          break;
        case 81:
          trustKey = 253;
          break;
        case 82:
          trustKey = 65;
          break;
        case 83:
          trustKey = 247;
          break;
        case 84:
          trustKey = 122;
          break;
        case 85:
          trustKey = 166;
          break;
        case 86:
          trustKey = 144;
          break;
        case 87:
          trustKey = 53;
          break;
        case 88:
          trustKey = 240;
          break;
        case 89:
          trustKey = 5;
          break;
        case 90:
          trustKey = 206;
          break;
        case 91:
          trustKey = 118;
          break;
        case 92:
          trustKey = 190;
          break;
        case 93:
          trustKey = 149;
          break;
        case 94:
          trustKey = 19;
          break;
        case 95:
          trustKey = 180;
          break;
        case 96:
          trustKey = 84;
          break;
        case 97:
          trustKey = 199;
          break;
        case 98:
          trustKey = 101;
          break;
        case 99:
          trustKey = 212;
          break;
        case 100:
          trustKey = 51;
          break;
        case 101:
          trustKey = 48;
          break;
        case 102:
          trustKey = 31;
          break;
        case 103:
          trustKey = 131;
          break;
        case 104:
          trustKey = 38;
          break;
        case 105:
          trustKey = 241;
          break;
        case 106:
          trustKey = 109;
          break;
        case 107:
          trustKey = 197;
          break;
        case 108:
          trustKey = 169;
          break;
        case 109:
          trustKey = 222;
          break;
        case 110:
          trustKey = 196;
          break;
        case 111:
          trustKey = 243;
          break;
        case 112:
          trustKey = 93;
          break;
        case 113:
          trustKey = 55;
          break;
        case 114:
          trustKey = 249;
          break;
        case 115:
          trustKey = 18;
          break;
        case 116:
          trustKey = 235;
          break;
        case 117:
          trustKey = 193;
          break;
        case 118:
          trustKey = 110;
          break;
        case 119:
          trustKey = 69;
          break;
        case 120:
          trustKey = 234;
          break;
        case 121:
          trustKey = 129;
          break;
        case 122:
          trustKey = 183;
          break;
        case 123:
          trustKey = 173;
          break;
        case 124:
          trustKey = 90;
          break;
        case 125:
          trustKey = 50;
          break;
        case 126:
          trustKey = 86;
          break;
        case 127:
          trustKey = 2;
          break;
        case 128:
          trustKey = 56;
          break;
        case 129:
          trustKey = 218;
          break;
        case 130:
          trustKey = 30;
          break;
        case 131:
          trustKey = 81;
          break;
        case 132:
          trustKey = 151;
          break;
        case 133:
          trustKey = 220;
          break;
        case 134:
          trustKey = 96;
          break;
        case 135:
          trustKey = 121;
          break;
        case 136:
          trustKey = 254;
          break;
        case 137:
          trustKey = 239;
          break;
        case 138:
          trustKey = 43;
          break;
        case 139:
          trustKey = 6;
          break;
        case 140:
          trustKey = 182;
          break;
        case 141:
          trustKey = 137;
          break;
        case 142:
          trustKey = 67;
          break;
        case 143:
          trustKey = 45;
          break;
        case 144:
          trustKey = 233;
          break;
        case 145:
          trustKey = 74;
          break;
        case 146:
          trustKey = 160;
          break;
        case 147:
          trustKey = 133;
          break;
        case 148:
          trustKey = 44;
          break;
        case 149:
          trustKey = 171;
          break;
        case 150:
          trustKey = 194;
          break;
        case 151:
          trustKey = 207;
          break;
        case 152:
          trustKey = 82;
          break;
        case 153:
          trustKey = 143;
          break;
        case 154:
          trustKey = 41;
          break;
        case 155:
          trustKey = 29;
          break;
        case 156:
          trustKey = 158;
          break;
        case 157:
          trustKey = 116;
          break;
        case 158:
          trustKey = 40;
          break;
        case 159:
          trustKey = 99;
          break;
        case 160:
          trustKey = 89;
          break;
        case 161:
          trustKey = 176;
          break;
        case 162:
          trustKey = 100;
          break;
        case 163:
          trustKey = 47;
          break;
        case 164:
          trustKey = 130;
          break;
        case 165:
          trustKey = 230;
          break;
        case 166:
          trustKey = 4;
          break;
        case 167:
          trustKey = 11;
          break;
        case 168:
          trustKey = 7;
          break;
        case 169:
          trustKey = 64;
          break;
        case 170:
          trustKey = 147;
          break;
        case 171:
          trustKey = 27;
          break;
        case 172:
          trustKey = 70;
          break;
        case 173:
          trustKey = 25;
          break;
        case 174:
          trustKey = 162;
          break;
        case 175:
          trustKey = 102;
          break;
        case 176:
          trustKey = 188;
          break;
        case 177:
          trustKey = 238;
          break;
        case 178:
          trustKey = 103;
          break;
        case 179:
          trustKey = 94;
          break;
        case 180:
          trustKey = 124;
          break;
        case 181:
          trustKey = 200;
          break;
        case 182:
          trustKey = 224;
          break;
        case 183:
          trustKey = 245;
          break;
        case 184:
          trustKey = 217;
          break;
        case 185:
          trustKey = 77;
          break;
        case 186:
          trustKey = 14;
          break;
        case 187:
          trustKey = 191;
          break;
        case 188:
          trustKey = 114;
          break;
        case 189:
          trustKey = 63;
          break;
        case 190:
          trustKey = 104;
          break;
        case 191:
          trustKey = 127;
          break;
        case 192:
          trustKey = 52;
          break;
        case 193:
          trustKey = 251;
          break;
        case 194:
          trustKey = 181;
          break;
        case 195:
          trustKey = 174;
          break;
        case 196:
          trustKey = 3;
          break;
        case 197:
          trustKey = 112;
          break;
        case 198:
          trustKey = 175;
          break;
        case 199:
          trustKey = 164;
          break;
        case 200:
          trustKey = 106;
          break;
        case 201:
          trustKey = 192;
          break;
        case 202:
          trustKey = 232;
          break;
        case 203:
          trustKey = 140;
          break;
        case 204:
          trustKey = 157;
          break;
        case 205:
          trustKey = 91;
          break;
        case 206:
          trustKey = 229;
          break;
        case 207:
          trustKey = 24;
          break;
        case 208:
          trustKey = 168;
          break;
        case 209:
          trustKey = 8;
          break;
        case 210:
          trustKey = 12;
          break;
        case 211:
          trustKey = 1;
          break;
        case 212:
          trustKey = 167;
          break;
        case 213:
          trustKey = 22;
          break;
        case 214:
          trustKey = 57;
          break;
        case 215:
          trustKey = 28;
          break;
        case 216:
          trustKey = 231;
          break;
        case 217:
          trustKey = 215;
          break;
        case 218:
          trustKey = 95;
          break;
        case 219:
          trustKey = 42;
          break;
        case 220:
          trustKey = 72;
          break;
        case 221:
          trustKey = 170;
          break;
        case 222:
          trustKey = 68;
          break;
        case 223:
          trustKey = 186;
          break;
        case 224:
          trustKey = 87;
          break;
        case 225:
          trustKey = 178;
          break;
        case 226:
          trustKey = 141;
          break;
        case 227:
          trustKey = 21;
          break;
        case 228:
          trustKey = 185;
          break;
        case 229:
          trustKey = 9;
          break;
        case 230:
          trustKey = 221;
          break;
        case 231:
          trustKey = 242;
          break;
        case 232:
          trustKey = 179;
          break;
        case 233:
          trustKey = 97;
          break;
        case 234:
          trustKey = 228;
          break;
        case 235:
          trustKey = 117;
          break;
        case 236:
          trustKey = 78;
          break;
        case 237:
          trustKey = 138;
          break;
        case 238:
          trustKey = 187;
          break;
        case 239:
          trustKey = 159;
          break;
        case 240:
          trustKey = 210;
          break;
        case 241:
          trustKey = 49;
          break;
        case 242:
          trustKey = 236;
          break;
        case 243:
          trustKey = 152;
          break;
        case 244:
          trustKey = 75;
          break;
        case 245:
          trustKey = 148;
          break;
        case 246:
          trustKey = 46;
          break;
        case 247:
          trustKey = 92;
          break;
        case 248:
          trustKey = 153;
          break;
        case 249:
          trustKey = 165;
          break;
        case 250:
          trustKey = 119;
          break;
        case 251:
          trustKey = 35;
          break;
        case 252:
          trustKey = 32;
          break;
        case 253:
          trustKey = 108;
          break;
        case 254:
          trustKey = 219;
          break;
        default:
          trustKey = 208;
      }

      int shift = trustKey;
      int mask;
      // The low byte of target ^ key minus the shift gives the starting state for even positions,
      // wrapped into 0..255: a low byte of 10 with shift 20 gives -10, then 246.
      int keyState = ((mask = target ^ key) & 0xff) - shift;
      if (keyState < 0) {
        keyState += 256;
      }

      // The second byte of the same mask, with the same shift and wrap, seeds the state for odd
      // positions.
      int highState = ((mask & 0xffff) >>> 8) - shift;
      if (highState < 0) {
        highState += 256;
      }

      // Even and odd positions use separate states, and each state is updated from the character
      // just decoded, so characters must be decoded strictly in order.
      for (int position = 0; position < cache.length; position++) {
        int parity = position % 2;
        char current = cache[position];
        if (parity == 0) {
          cache[position] = (char)(current ^ keyState);
          // (x >>> 3 | x << 5) & 0xff rotates the 8-bit state right by three bits, for example 1
          // becomes 32, before it is mixed with the decoded character.
          keyState = ((keyState >>> 3 | keyState << 5) ^ cache[position]) & 0xff;
        } else {
          cache[position] = (char)(current ^ highState);
          highState = ((highState >>> 3 | highState << 5) ^ cache[position]) & 0xff;
        }
      }

      // Interning makes repeated requests for the same entry return one shared instance.
      internedStrings[index] = new String(cache).intern();
    }

    return internedStrings[index];
  }

  /**
   * Throws any Throwable, checked or not, without wrapping, because the cast to the type variable
   * is not checked at runtime. Returning RuntimeException lets callers write throw rethrow(e) so
   * the compiler treats the path as ending.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }

  /**
   * Encoded entries produced by the static initializer and indexed by decodeString.
   */
  private static final String[] stringTable;
  /**
   * Lazily filled cache of decoded strings, the same length as stringTable, so an index valid for
   * one is valid for the other.
   */
  private static final String[] internedStrings;

  // Builds the encoded string table from length-prefixed chunks of two data strings.
  static {
    // Fixed at 33 slots; the chunks in the two data strings must add up to no more than this
    // count.
    String[] table = new String[33];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0018';
    // Starts at -1 because the loop increments first, skipping the length character that precedes
    // each chunk.
    int position = -1;
    int seed = 114;
    boolean secondPart = false;

    while (true) {
      position++;
      // Each chunk is the chunkLength characters after the current length character.
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The XOR key cycles through seven fixed masks by position, each combined with the current
        // part's seed.
        switch (index % 7) {
          case 0:
            mask = 84;
            break;
          case 1:
            mask = 32;
            break;
          case 2:
            mask = 38;
            break;
          case 3:
            mask = 112;
            break;
          case 4:
            mask = 106;
            break;
          case 5:
            mask = 103;
            break;
          default:
            mask = 69;
        }

        // Each character is XORed with seed ^ mask, the same operation used to encode it, so
        // applying it again restores the table entry.
        chars[index] = (char)(chars[index] ^ (seed ^ mask));
        index++;
      } while (chars.length > index);

      table[count++] = new String(chars).intern();
      // When data remains, the character right after the chunk gives the length of the next chunk.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }

      // After the second data string is used up the loop ends; after the first, the state is reset
      // for the second with its own first length and seed.
      if (secondPart) {
        break;
      }

      data = "";
      dataLength = "".length();
      chunkLength = '\f';
      position = -1;
      seed = 30;
      secondPart = true;
    }

    stringTable = table;
    internedStrings = new String[33];
  }
}
