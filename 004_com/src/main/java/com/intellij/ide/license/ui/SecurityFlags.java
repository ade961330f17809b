package com.intellij.ide.license.ui;

/**
 * Base of the licence-server settings panel: a panel for a licence model. Its statics are flow-control values of
 * the obfuscated code (defaults: the normal path).
 */
public abstract class SecurityFlags<T> extends javax.swing.JPanel {
  /**
   * Private and never assigned, so both flags always return false.
   */
  private static boolean primaryFlagValue;
  private static boolean secondaryFlagValue;

  protected final T model;

  protected SecurityFlags(T model, long key) {
    this.model = model;
  }

  public static boolean primaryFlag() {
    return primaryFlagValue;
  }

  public static boolean secondaryFlag() {
    return secondaryFlagValue;
  }

  /** Called when the licence server changed. */
  abstract void onServerUpdated(long key);
}
