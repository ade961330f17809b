package com.intellij.ide.B.A.B;

/** The client session an options panel edits; {@code k()} runs its share action. */
public abstract class j {
  /**
   * Subclasses define what sharing does. There is no default.
   */
  public abstract void k();
}
