package com.intellij.ide.B.O;

/**
 * Flow-control values of the obfuscated code: static values its branches read (and some set).
 * They start at their defaults, which take the normal path.
 */
public final class C {
  /**
   * Null until F(String[]) sets it.
   */
  private static String[] fValue;

  private C() {
  }

  public static String[] F() {
    return fValue;
  }

  public static void F(String[] value) {
    // The array is stored, not copied, so later changes by the caller show through F().
    fValue = value;
  }
}
