package com.intellij.ide.remote;

/**
 * Flow-control values of the obfuscated code: static values its branches read (and some set).
 * They start at their defaults, which take the normal path.
 */
public final class NotificationUtil {
  private static int getStateValue;
  /**
   * Only setState writes here; stateCodeValue is never written and stays 0.
   */
  private static int stateCodeValue;

  private NotificationUtil() {
  }

  public static int getState() {
    return getStateValue;
  }

  public static int stateCode() {
    return stateCodeValue;
  }

  /**
   * Any int is stored unchecked and is what getState() then returns.
   */
  public static void setState(int value) {
    getStateValue = value;
  }
}
