package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** The dialog that shows one data-sharing consent; its content is built by the hidden code. */
public class ConsentDialog extends DialogWrapper {
  private final Consent consent;

  public ConsentDialog(long key, String title, Consent consent) {
    // true lets this dialog act as the parent of dialogs opened from it.
    super(true);
    this.consent = consent;
  }

  @Override
  protected JComponent createCenterPanel() {
    // The center is an empty panel.
    return new JPanel();
  }
}
