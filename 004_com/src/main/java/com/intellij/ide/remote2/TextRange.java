package com.intellij.ide.remote2;

/** A named range to evaluate. */
public class TextRange {
  private final String name;

  /**
   * The key is ignored; only the name is kept.
   */
  public TextRange(long key, String name) {
    this.name = name;
  }
}
