package com.jetbrains.crypto2;

/**
 * Flow-control values of the obfuscated code: static values its branches read (and some set).
 * They start at their defaults, which take the normal path.
 */
public final class FeatureFlags {
  /**
   * Never assigned in this class, so both getters return false, the boolean default.
   */
  private static boolean primaryFlagValue;
  private static boolean secondaryFlagValue;

  private FeatureFlags() {
  }

  public static boolean primaryFlag() {
    return primaryFlagValue;
  }

  public static boolean secondaryFlag() {
    return secondaryFlagValue;
  }
}
