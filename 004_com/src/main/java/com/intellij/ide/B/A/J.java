package com.intellij.ide.B.A;

/** A statistics source named by its descriptor. */
public class J extends com.intellij.ide.B.r {
  private final com.intellij.ide.B.B.A descriptor;

  /**
   * Only the descriptor is kept.
   */
  public J(com.intellij.ide.B.B.A descriptor, long keyHigh, short keyLow) {
    this.descriptor = descriptor;
  }
}
