package com.intellij.ide.licensing.remote.ui;

import javax.swing.JPanel;

/** Base of the licence-ticket panels: a panel for a model; subclasses build the content with createContentPanel. */
public abstract class LicenseState<T> extends JPanel {
  protected final T model;

  protected LicenseState(long keyHigh, T model, short keyLow) {
    this.model = model;
  }

  /**
   * Package-private and abstract: each subclass in this package must build its content here.
   */
  abstract JPanel createContentPanel(long key);
}
