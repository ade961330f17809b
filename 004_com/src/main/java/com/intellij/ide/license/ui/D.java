package com.intellij.ide.license.ui;

import javax.swing.JPanel;

/**
 * Base of the obfuscated options panels: a panel for a client session, with a title; subclasses build the content
 * with {@code F_5}. The nested {@link m} holds flow-control values of the obfuscated code.
 */
public abstract class D<T> extends JPanel {
  protected final T session;
  protected final String title;

  protected D(long keyHigh, short keyLow, T session, String title) {
    this.session = session;
    this.title = title;
  }

  /**
   * Package-private and abstract: every subclass in this package must build its content here.
   */
  abstract JPanel F_5(long key);

  /** Flow-control values the panels' static code reads; they start at their defaults (the normal path). */
  public static final class m {
    /**
     * Private and assigned nowhere in this class, so A() and F() always return false.
     */
    private static boolean aValue;
    private static boolean fValue;

    private m() {
    }

    public static boolean A() {
      return aValue;
    }

    public static boolean F() {
      return fValue;
    }
  }
}
