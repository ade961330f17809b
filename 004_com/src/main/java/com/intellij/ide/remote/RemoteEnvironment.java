package com.intellij.ide.remote;

/**
 * Flow-control values of the obfuscated code: static values its branches read (and some set).
 * They start at their defaults, which take the normal path.
 */
public final class RemoteEnvironment {
  /**
   * Never written here, so current() returns null, not an empty array; callers must check.
   */
  private static String[] currentValue;

  private RemoteEnvironment() {
  }

  public static String[] current() {
    return currentValue;
  }
}
