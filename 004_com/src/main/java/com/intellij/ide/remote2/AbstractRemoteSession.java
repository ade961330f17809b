package com.intellij.ide.remote2;

/**
 * Flow-control values of the obfuscated code: static values its branches read (and some set).
 * They start at their defaults, which take the normal path.
 */
public final class AbstractRemoteSession {
  /**
   * Never written here, so both getters return null, not an empty string.
   */
  private static String markerValue;
  private static String currentModeValue;

  private AbstractRemoteSession() {
  }

  public static String marker() {
    return markerValue;
  }

  public static String currentMode() {
    return currentModeValue;
  }
}
