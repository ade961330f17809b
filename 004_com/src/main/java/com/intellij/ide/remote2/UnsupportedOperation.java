package com.intellij.ide.remote2;

/** A licence entry of a kind the check does not accept. */
public class UnsupportedOperation extends RuntimeException {
  /**
   * Carries no message: the exception type alone says the entry was rejected.
   */
  public UnsupportedOperation() {
  }
}
