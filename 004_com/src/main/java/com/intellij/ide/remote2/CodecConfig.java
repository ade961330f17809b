package com.intellij.ide.remote2;

/**
 * Flow-control values of the obfuscated code: static values its branches read (and some set).
 * They start at their defaults, which take the normal path.
 */
public final class CodecConfig {
  /**
   * Never written here, so all three getters return null.
   */
  private static String flowTokenValue;
  private static String controlTokenValue;
  private static String controlFlagValue;

  private CodecConfig() {
  }

  public static String flowToken() {
    return flowTokenValue;
  }

  public static String controlToken() {
    return controlTokenValue;
  }

  public static String controlFlag() {
    return controlFlagValue;
  }
}
