package com.intellij.ide.licensing;

import java.text.MessageFormat;

/**
 * Message bundle of the shared-session licensing code: {@code message(key, keyMask, params)} is the message of
 * the key. The bundle's texts are not here, so the message is the key itself, formatted with the parameters.
 */
public final class CwmBridge {
  private CwmBridge() {
  }

  public static String message(String key, long keyMask, Object[] params) {
    // With no parameters the key is returned untouched, so its quotes and braces are not parsed.
    return params.length == 0 ? key : MessageFormat.format(key, params);
  }
}
