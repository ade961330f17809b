package com.intellij.ide.B.O;

/** Tracks the events of one statistics collector ({@link u}). */
public class F {
  private final u collector;

  /**
   * Only the collector is kept.
   */
  public F(long keyHigh, short keyLow, u collector) {
    this.collector = collector;
  }
}
