package com.intellij.ide.remote2;

/** A licence's digest as a tag to look up. */
public class Tag {
  private final String digest;

  /**
   * Only the digest is kept; the key argument is ignored.
   */
  public Tag(String digest, long key) {
    this.digest = digest;
  }
}
