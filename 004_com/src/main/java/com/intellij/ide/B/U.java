package com.intellij.ide.B;

/** The state of a statistics session for its target. */
public class U {
  private final P target;

  /**
   * Only the target is kept.
   */
  public U(P target, long key) {
    this.target = target;
  }
}
