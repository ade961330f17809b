package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** The dialog that asks a client for consent; its content is built by the hidden code. */
public class ConsentWindow extends DialogWrapper {
  private final ClientInfo clientInfo;
  private final Callback callback;

  public ConsentWindow(ClientInfo clientInfo, long key, Callback callback, String title) {
    // The true argument lets this dialog act as parent for dialogs opened from it.
    super(true);
    this.clientInfo = clientInfo;
    this.callback = callback;
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
