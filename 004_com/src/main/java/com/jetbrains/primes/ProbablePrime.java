package com.jetbrains.primes;

/**
 * A probable prime found by the search; its statics are flow-control values of the obfuscated code.
 * They start at their defaults, which take the normal path.
 */
public class ProbablePrime {
  /**
   * Never assigned in this class, so lenientMode() and strictMode() both return false.
   */
  private static boolean lenientModeValue;
  private static boolean strictModeValue;

  public static boolean lenientMode() {
    return lenientModeValue;
  }

  public static boolean strictMode() {
    return strictModeValue;
  }
}
