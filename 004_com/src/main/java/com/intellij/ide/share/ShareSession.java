package com.intellij.ide.share;

/**
 * Flow-control values of the obfuscated code: static values its branches read (and some set).
 * They start at their defaults, which take the normal path.
 */
public final class ShareSession {
  /**
   * Never assigned here, so find() returns null, not an empty array.
   */
  private static String[] findValue;

  private ShareSession() {
  }

  public static String[] find() {
    return findValue;
  }
}
