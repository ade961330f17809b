package com.intellij.ide.license.ui;

/**
 * Flow-control values of the obfuscated code: static values its branches read (and some set).
 * They start at their defaults, which take the normal path.
 */
public final class FeatureFlags {
  /**
   * Private and never assigned, so all three getters always return false.
   */
  private static boolean isEnabledValue;
  private static boolean isActiveValue;
  private static boolean isDisabledValue;

  private FeatureFlags() {
  }

  public static boolean isEnabled() {
    return isEnabledValue;
  }

  public static boolean isActive() {
    return isActiveValue;
  }

  public static boolean isDisabled() {
    return isDisabledValue;
  }
}
