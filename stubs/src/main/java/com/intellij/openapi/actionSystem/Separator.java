// Stand-in for the host platform's API: a separator between actions in a menu or list; performing it does nothing.
package com.intellij.openapi.actionSystem;

public class Separator extends AnAction {
  public Separator() {
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
  }
}
