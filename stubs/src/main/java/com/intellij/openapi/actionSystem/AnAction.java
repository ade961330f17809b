// Stand-in for the host platform's API: a user action; update() refreshes its presentation, actionPerformed() runs
// it.
package com.intellij.openapi.actionSystem;

public abstract class AnAction {
  private final Presentation templatePresentation = new Presentation();

  protected AnAction() {
  }

  protected AnAction(String text) {
    templatePresentation.setText(text);
  }

  /** How the action is shown unless an update changes it; listeners hear of changes to it. */
  public final Presentation getTemplatePresentation() {
    return templatePresentation;
  }

  /** The text the action is shown with, if it was given one. */
  public String getTemplateText() {
    return templatePresentation.getText();
  }

  public void update(AnActionEvent e) {
  }

  /** The thread update() runs on. */
  public ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.BGT;
  }

  public abstract void actionPerformed(AnActionEvent e);

  /** While [component] is focused, its shortcuts in [shortcutSet] update and (when enabled) perform this action. */
  public void registerCustomShortcutSet(ShortcutSet shortcutSet, javax.swing.JComponent component) {
    AnAction action = this;
    for (Shortcut shortcut : shortcutSet.getShortcuts()) {
      if (!(shortcut instanceof KeyboardShortcut keyboard)) continue;
      component.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(keyboard.getFirstKeyStroke(), action);
    }
    component.getActionMap().put(action, new javax.swing.AbstractAction() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent event) {
        AnActionEvent e = new AnActionEvent(com.intellij.ide.DataManager.getInstance().getDataContext(component), null, "keyboard", null);
        action.update(e);
        if (e.getPresentation().isEnabled()) action.actionPerformed(e);
      }
    });
  }
}
