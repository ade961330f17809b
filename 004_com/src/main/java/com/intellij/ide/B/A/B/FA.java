package com.intellij.ide.B.A.B;

/** Base of the obfuscated statistics handlers: created with a key and its session context. */
public abstract class FA {
  /**
   * Only the context is kept. Subclasses reach it through this field.
   */
  protected final com.intellij.ide.B.A.e context;

  protected FA(long key, com.intellij.ide.B.A.e context) {
    this.context = context;
  }
}
