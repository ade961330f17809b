// Stand-in for the host platform's API: an action that holds other actions.
package com.intellij.openapi.actionSystem;

public abstract class ActionGroup extends AnAction {
  protected ActionGroup() {
  }

  protected ActionGroup(String text) {
    super(text);
  }

  /** The actions of this group. */
  public abstract AnAction[] getChildren(AnActionEvent e);

  /** A group does nothing itself when performed. */
  @Override
  public void actionPerformed(AnActionEvent e) {
  }
}
