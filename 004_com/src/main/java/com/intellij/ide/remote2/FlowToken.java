package com.intellij.ide.remote2;

/**
 * Flow-control values of the obfuscated code: static values its branches read (and some set).
 * They start at their defaults, which take the normal path.
 */
public final class FlowToken {
  /**
   * Never assigned in this class, so get() returns null.
   */
  private static String getValue;

  private FlowToken() {
  }

  public static String get() {
    return getValue;
  }
}
