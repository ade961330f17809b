package com.intellij.ide.remote2;

/** Normalises a product name for comparison. */
public class NameNormalizer {
  private final String name;

  /**
   * The name is stored as given; the constructor does no normalising.
   */
  public NameNormalizer(String name) {
    this.name = name;
  }
}
