package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closes a consent dialog (cancel) when its window is closed. */
public class WindowCloseListener extends WindowAdapter {
  private final DialogWrapper dialog;

  public WindowCloseListener(DialogWrapper dialog) {
    this.dialog = dialog;
  }

  @Override
  public void windowClosing(WindowEvent e) {
    // The false argument closes the dialog as cancelled, not as confirmed.
    dialog.close(DialogWrapper.CANCEL_EXIT_CODE, false);
  }
}
