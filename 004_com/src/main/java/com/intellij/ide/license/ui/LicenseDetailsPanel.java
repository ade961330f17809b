package com.intellij.ide.license.ui;

/**
 * The panel that shows one licence's details; its statics are flow-control values of the obfuscated code.
 * They start at their defaults, which take the normal path.
 */
public class LicenseDetailsPanel extends javax.swing.JPanel {
  /**
   * Private and never assigned, so check() and verify() always return false.
   */
  private static boolean checkValue;
  private static boolean verifyValue;

  public static boolean check() {
    return checkValue;
  }

  public static boolean verify() {
    return verifyValue;
  }
}
