package com.intellij.ide.remote2;

/** A licence entry could not be stored or read. */
public class ReflectionFailure extends Exception {
  /**
   * Checked, so callers of FileStore.save must handle or declare it.
   */
  public ReflectionFailure(String message) {
    super(message);
  }

  public ReflectionFailure(String message, Throwable cause) {
    super(message, cause);
  }
}
