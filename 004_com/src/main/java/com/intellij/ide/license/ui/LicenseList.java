package com.intellij.ide.license.ui;

import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.remote.ClientContext;
import javax.swing.DefaultListModel;
import javax.swing.JList;

/** The list of licences of the licence list panel. */
public class LicenseList extends JList<ActionTarget> {
  private final ClientContext clientContext;
  private boolean expandableItemsEnabled;

  public LicenseList(long keyHigh, DefaultListModel<ActionTarget> model, ClientContext clientContext, short keyLow) {
    // The list shows the given model and follows it, so changes to the model update the list.
    super(model);
    this.clientContext = clientContext;
  }

  /** Whether an item too wide for the list is shown whole when hovered. */
  public void setExpandableItemsEnabled(boolean enabled) {
    expandableItemsEnabled = enabled;
  }
}
