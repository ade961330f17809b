package com.intellij.ide.licensing.remote.ui;

/**
 * Flow-control values of the obfuscated code: static values its branches read (and some set).
 * They start at their defaults, which take the normal path.
 */
public final class PanelFlags {
  /**
   * Private and never assigned, so enabled() and active() always return false.
   */
  private static boolean enabledValue;
  private static boolean activeValue;

  private PanelFlags() {
  }

  public static boolean enabled() {
    return enabledValue;
  }

  public static boolean active() {
    return activeValue;
  }
}
