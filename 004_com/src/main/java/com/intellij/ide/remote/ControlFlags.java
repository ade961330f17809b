package com.intellij.ide.remote;

/**
 * Flow-control values of the obfuscated code: static values its branches read (and some set).
 * They start at their defaults, which take the normal path.
 */
public final class ControlFlags {
  /**
   * Nothing in this class writes these, so each getter returns 0, the default int.
   */
  private static int currentValue;
  private static int primaryValue;
  private static int secondaryValue;

  private ControlFlags() {
  }

  public static int current() {
    return currentValue;
  }

  public static int primary() {
    return primaryValue;
  }

  public static int secondary() {
    return secondaryValue;
  }
}
