package com.intellij.ide.license.ui;

import com.intellij.ide.remote.Provider;

/** The provider of the licence manager's dialog. */
public enum LicenseManagerUiProvider implements Provider {
  /**
   * As an enum constant, this is the only instance within its class loader.
   */
  INSTANCE
}
