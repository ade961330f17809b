// Stand-in for the host platform's API: a toolbar of actions.
package com.intellij.openapi.actionSystem;

import javax.swing.JComponent;

public interface ActionToolbar {
  JComponent getComponent();

  ActionGroup getActionGroup();

  java.awt.Dimension DEFAULT_MINIMUM_BUTTON_SIZE = new java.awt.Dimension(22, 22);

  /** Updates the toolbar's actions (soon, not now). */
  default void updateActionsAsync() {
  }

  /** The toolbar [component] is in (its component or one of its ancestors' client property "ActionToolbar"), or null. */
  static ActionToolbar findToolbarBy(java.awt.Component component) {
    for (java.awt.Component c = component; c != null; c = c.getParent()) {
      if (c instanceof JComponent jc && jc.getClientProperty(ActionToolbar.class) instanceof ActionToolbar toolbar) return toolbar;
    }
    return null;
  }
}
