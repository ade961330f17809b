package com.intellij.ide.B;

/**
 * Flow-control values of the obfuscated code: static values its branches read (and some set).
 * They start at their defaults, which take the normal path.
 */
public final class N {
  /**
   * Nothing assigns this field, so F() returns null.
   */
  private static String[] fValue;

  private N() {
  }

  public static String[] F() {
    return fValue;
  }
}
