package com.intellij.ide.license.ui;

/** Told to run a licence panel's main action, or to apply a licence. */
public interface LicenseListener {
  /**
   * Both actions default to doing nothing, so implementers override only what they need.
   */
  default void dispatchAction() {
  }

  default void applyLicense(long keyHigh, short keyLow) {
  }
}
