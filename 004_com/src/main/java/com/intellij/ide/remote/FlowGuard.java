package com.intellij.ide.remote;

/**
 * Flow-control values of the obfuscated code: static values its branches read (and some set).
 * They start at their defaults, which take the normal path.
 */
public final class FlowGuard {
  /**
   * Nothing in this class writes these, so both getters return 0.
   */
  private static int allowedValue;
  private static int blockedValue;

  private FlowGuard() {
  }

  public static int allowed() {
    return allowedValue;
  }

  public static int blocked() {
    return blockedValue;
  }
}
