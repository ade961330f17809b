/*
 * Swing action whose label comes from CwmBridge.message, using a key decoded at class load and the
 * caller's key xored with a constant. When performed, it reads one field of this action via
 * ReflectionBridge and invokes a method on it with a derived long and a static field's value. It
 * then reads that field again and invokes a second method with another derived long and false. The
 * first call must finish before the second runs, and a failure in either stops the sequence and
 * propagates unchecked.
 */
package com.intellij.ide.remote;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;

import com.intellij.ide.license.ui.LicensePanel;
import com.intellij.ide.licensing.CwmBridge;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

final class ResetAction extends AbstractAction {
  
  ResetAction(LicensePanel ownerValue, long key) {
    // The super call must come first, so the label uses the static resourceKey, which class
    // initialisation sets before any constructor runs; owner is assigned only afterwards.
    super(CwmBridge.message(resourceKey, key ^ 0x220f6cf9e824L, new Object[0]));
    owner = ownerValue;
  }
  
  final LicensePanel owner;
  
  private static final String resourceKey;
  
  static {
    // Decodes the key in place: each char is xored with the key and a per-position table value.
    char[] chars = "".toCharArray();
    int length = chars.length;
    int index = 0;
    int key = 123;
    boolean decode = length <= 1;
    // Each loop pass either transforms the char at index and advances, or ends the loop once index
    // reaches length.
    while (true) {
      if (decode) {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 110;
            break;
          case 1:
            mask = 77;
            break;
          case 2:
            mask = 96;
            break;
          case 3:
            mask = 127;
            break;
          case 4:
            mask = 102;
            break;
          case 5:
            mask = 84;
            break;
          default:
            mask = 98;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
        decode = false;
        continue;
      }
      if (length <= index) {
        resourceKey = new String(chars).intern();
        break;
      }
      decode = true;
    }
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      // Both steps fetch this field with identical lookup keys.
      Object handle = ReflectionBridge.findField(3238465175549041108L, 138276273465849L).get(this);
      // The static field is read with get(null), so that handle must refer to a static field.
      Object[] paramsClose = ReflectionBridge.packArguments(138276273465849L ^ 0x6b37719caa2fL,
              ReflectionBridge.findField(3151752620685422454L, 138276273465849L).get(null));
      Method closeMeth = ReflectionBridge.findMethod(3158841121135614735L,
              138276273465849L);
      
      try {
        closeMeth.invoke(handle, paramsClose);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      
      // The field is read again rather than reusing handle, so the second call sees whatever the
      // field holds after the first call.
      Object device = ReflectionBridge.findField(3238465175549041108L, 138276273465849L).get(this);
      // This derived long uses a different xor constant from the first call, and the boolean
      // argument is false.
      Object[] step = ReflectionBridge.packArguments(138276273465849L ^ 0xa96a10a955aL, false);
      Method run = ReflectionBridge.findMethod(3154724298212536752L, 138276273465849L);
      
      try {
        run.invoke(device, step);
      } catch (InvocationTargetException invocationTargetException) {
        // Unwrapping passes the invoked method's own exception on, skipping nothing after it
        // because this is the last step.
        throw invocationTargetException.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Throws a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
