package com.intellij.ide.B.A.B;

/**
 * Flow-control values of the obfuscated code: static values its branches read (and some set).
 * They start at their defaults, which take the normal path.
 */
public final class B {
  /**
   * Nothing in this class assigns these fields, so B() and F() return 0.
   */
  private static int bValue;
  private static int fValue;

  private B() {
  }

  public static int B() {
    return bValue;
  }

  public static int F() {
    return fValue;
  }
}
