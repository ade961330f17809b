package com.intellij.ide.remote;

/**
 * Flow-control values of the obfuscated code: static values its branches read (and some set).
 * They start at their defaults, which take the normal path.
 */
public final class FlowFlags {
  /**
   * Nothing in this class writes these, so both getters return 0.
   */
  private static int currentValue;
  private static int alternateValue;

  private FlowFlags() {
  }

  public static int current() {
    return currentValue;
  }

  public static int alternate() {
    return alternateValue;
  }
}
