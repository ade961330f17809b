package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import javax.swing.JPanel;

/** The panel of a {@link ConsentPanel} that shows one consent. */
public class LicenseState extends JPanel {
  /**
   * The consent this panel shows, fixed for the panel's life.
   */
  private final Consent consent;

  public LicenseState(long key, Consent consent) {
    this.consent = consent;
  }
}
