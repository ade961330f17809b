package com.intellij.ide.B.V;

import java.util.function.Supplier;

/** A lazily supplied value of the obfuscated statistics code. */
public class Fl {
  private final Supplier<?> supplier;

  /**
   * The supplier is stored but not called, so constructing does no work.
   */
  public Fl(Supplier<?> supplier) {
    this.supplier = supplier;
  }
}
