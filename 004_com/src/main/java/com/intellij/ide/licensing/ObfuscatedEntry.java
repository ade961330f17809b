/*
 * Passes the caller's long to BaseEntry after xoring it with a fixed constant.
 */
package com.intellij.ide.licensing;

import com.intellij.openapi.util.NlsSafe;

public class ObfuscatedEntry extends BaseEntry {
  public ObfuscatedEntry(@NlsSafe String nlsSafe, long k) {
    super(k ^ 0x7e07638bc2ffL, nlsSafe);
  }
}
