package com.intellij.ide.B;

import java.text.MessageFormat;

/**
 * Message bundle of the obfuscated session code: {@code F(key, keyMask, params)} is the message of the key. The
 * bundle's texts are not here, so the message is the key itself, formatted with the parameters.
 */
public final class c {
  private c() {
  }

  /**
   * MessageFormat runs only when there are parameters. For example, ("Hello {0}", m, {"x"}) gives
   * "Hello x", while "it''s" with no parameters is returned with both quotes. A null params array
   * throws.
   */
  public static String F(String key, long keyMask, Object[] params) {
    return params.length == 0 ? key : MessageFormat.format(key, params);
  }
}
