package com.intellij.ide.remote2;

/** A handler could not release what it holds. */
public class AbstractHandle extends Exception {
  /**
   * A checked exception: every method that throws it must declare it.
   */
  public AbstractHandle(String message) {
    super(message);
  }
}
