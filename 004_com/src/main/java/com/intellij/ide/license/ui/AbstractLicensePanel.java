package com.intellij.ide.license.ui;

import com.intellij.ide.remote.Provider;
import javax.swing.JButton;

/** Base of the licence dialog's list and step panels: a panel for a factory (or group), in a provider's dialog. */
public abstract class AbstractLicensePanel<T> extends javax.swing.JPanel {
  protected final Provider provider;
  private final T factory;

  @SuppressWarnings("unchecked")
  protected AbstractLicensePanel(Provider provider, Object factory) {
    this.provider = provider;
    // Unchecked cast: a factory of the wrong type fails only where getFactory's result is used.
    this.factory = (T)factory;
  }

  protected AbstractLicensePanel(Provider provider, long key, Object factory) {
    this(provider, factory);
  }

  T getFactory() {
    return factory;
  }

  /**
   * A plain Swing button; subclasses in this package may override it.
   */
  JButton createButton(String text) {
    return new JButton(text);
  }

  /** Called when the panel gets the focus. */
  void onFocus() {
  }

  /** Called once the panel is set up. */
  void onSetup(long key) {
  }
}
