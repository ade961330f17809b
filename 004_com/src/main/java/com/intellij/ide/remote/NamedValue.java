/*
 * Holds an action text and link and returns them through ActionHolder getters that read fields via
 * ReflectionBridge handles chosen with the caller's key.
 */
package com.intellij.ide.remote;

import com.intellij.ide.remote2.ActionHolder;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

class NamedValue implements ActionHolder {
  final String actionText;
  final String actionLink;
  
  NamedValue(String actionTextValue, String actionLinkValue) {
    actionText = actionTextValue;
    actionLink = actionLinkValue;
  }
  
  @Override
  public String getActionText(long key, short raw) {
    try {
      // The lookup key puts key in the upper 48 bits and raw's low 16 bits below; raw << 48 >>> 48
      // zero-extends, so raw -1 contributes 0xFFFF rather than a sign-extended value.
      return (String) ReflectionBridge.findField(-1610936929572630515L, key << 16 | (long) raw << 48 >>> 48)
              .get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  @Override
  public String getActionLink(long key) {
    try {
      // Unlike getActionText, the caller's key is passed through unchanged.
      return (String) ReflectionBridge.findField(-5348647273830639747L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Throws a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
