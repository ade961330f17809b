package com.intellij.ide.remote.session;

/**
 * Flow-control values of the obfuscated code: static values its branches read (and some set).
 * They start at their defaults, which take the normal path.
 */
public final class ControlFlags {
  /**
   * Nothing in this class writes it, so current() returns 0.
   */
  private static int currentValue;

  private ControlFlags() {
  }

  public static int current() {
    return currentValue;
  }
}
