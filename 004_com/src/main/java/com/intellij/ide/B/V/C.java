package com.intellij.ide.B.V;

/** One entry of a statistics session ({@link BM}) made from an item. */
public class C {
  private final BM owner;
  private final com.intellij.ide.B.B.F item;
  private final com.intellij.ide.B.B.Z source;

  /**
   * Only the owner, item and source are kept.
   */
  public C(BM owner, com.intellij.ide.B.B.F item, long keyHigh, short keyLow, com.intellij.ide.B.B.Z source) {
    this.owner = owner;
    this.item = item;
    this.source = source;
  }
}
