package com.jetbrains.crypto;

/**
 * Flow-control values of the obfuscated code: static values its branches read (and some set).
 * They start at their defaults, which take the normal path.
 */
public final class AgreementException {
  /**
   * Never assigned in this class, so both getters return the default 0.
   */
  private static int stateFlagValue;
  private static int scanFlagValue;

  private AgreementException() {
  }

  public static int stateFlag() {
    return stateFlagValue;
  }

  public static int scanFlag() {
    return scanFlagValue;
  }
}
