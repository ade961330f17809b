package com.intellij.ide.remote;

import com.intellij.openapi.ui.DialogWrapper;

/** Base of the dialogs of remote sessions (the focused one can be flagged or closed by a remote action). */
public abstract class RemoteDialog extends DialogWrapper {
  protected RemoteDialog(boolean canBeParent) {
    // Passed to DialogWrapper, which decides whether this dialog may parent other dialogs.
    super(canBeParent);
  }
}
