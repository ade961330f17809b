package com.intellij.ide.remote2;

/** A licence entry failed a check. */
public class InfoError extends RuntimeException {
  /**
   * Unchecked, so a failed check propagates without being declared in throws clauses.
   */
  public InfoError(String message) {
    super(message);
  }
}
