package com.intellij.ide.B.B;

/** The name of a statistics source. */
public class A {
  private final String name;

  /**
   * Only the name is kept, and this class has no getter for it.
   */
  public A(String name, long keyHigh, short keyLow) {
    this.name = name;
  }
}
