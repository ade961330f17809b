package com.intellij.ide.licensing;

/** A licence entry could not be read or failed a check. */
public class BaseEntry extends Exception {
  public BaseEntry(long key, String message) {
    // Checked exception: every caller must catch or declare it.
    super(message);
  }
}
