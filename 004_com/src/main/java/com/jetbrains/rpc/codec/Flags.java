package com.jetbrains.rpc.codec;

/**
 * Flow-control values of the obfuscated code: static values its branches read (and some set).
 * They start at their defaults, which take the normal path.
 */
public final class Flags {
  /**
   * Null until set is called.
   */
  private static int[] getValue;

  private Flags() {
  }

  public static int[] get() {
    return getValue;
  }

  /**
   * Keeps the caller's array itself, so later writes to it show through get.
   */
  public static void set(int[] value) {
    getValue = value;
  }
}
