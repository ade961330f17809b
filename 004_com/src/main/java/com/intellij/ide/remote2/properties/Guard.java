package com.intellij.ide.remote2.properties;

/**
 * Flow-control values of the obfuscated code: static values its branches read (and some set).
 * They start at their defaults, which take the normal path.
 */
public final class Guard {
  /**
   * Never assigned in this class, so token() returns null.
   */
  private static String tokenValue;

  private Guard() {
  }

  public static String token() {
    return tokenValue;
  }
}
