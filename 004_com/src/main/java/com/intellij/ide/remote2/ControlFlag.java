package com.intellij.ide.remote2;

/**
 * Flow-control values of the obfuscated code: static values its branches read (and some set).
 * They start at their defaults, which take the normal path.
 */
public final class ControlFlag {
  /**
   * Neither field is assigned in this class, so both getters return null.
   */
  private static String currentValue;
  private static String markerValue;

  private ControlFlag() {
  }

  public static String current() {
    return currentValue;
  }

  public static String marker() {
    return markerValue;
  }
}
