// Stand-in for the host platform's API: builds a simple dialog (center panel, title, OK/Cancel). Shown as an option
// pane; without a display (or when closed) it ends as cancelled.
package com.intellij.openapi.ui;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class DialogBuilder {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  /** An action button of the dialog; its text may be changed. */
  public interface CustomizableAction {
    void setText(String text);
  }

  private static final class ActionButton implements CustomizableAction {
    private final int exitCode;
    private String text;

    ActionButton(int exitCode, String text) {
      this.exitCode = exitCode;
      this.text = text;
    }

    @Override
    public void setText(String text) {
      this.text = text;
    }
  }

  private JComponent centerPanel;
  private String title = "";
  private final List<ActionButton> actions = new ArrayList<>();

  public void setCenterPanel(JComponent centerPanel) {
    this.centerPanel = centerPanel;
  }

  public JComponent getCenterPanel() {
    return centerPanel;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public CustomizableAction addOkAction() {
    ActionButton action = new ActionButton(OK_EXIT_CODE, "OK");
    actions.add(action);
    return action;
  }

  public CustomizableAction addCancelAction() {
    ActionButton action = new ActionButton(CANCEL_EXIT_CODE, "Cancel");
    actions.add(action);
    return action;
  }

  /** Shows the dialog modally; the exit code of the button pressed. */
  public int show() {
    if (GraphicsEnvironment.isHeadless() || actions.isEmpty()) return CANCEL_EXIT_CODE;
    Object[] options = actions.stream().map(a -> a.text).toArray();
    int chosen = JOptionPane.showOptionDialog(null, centerPanel, title, JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE,
                                              null, options, options[options.length - 1]);
    return chosen < 0 ? CANCEL_EXIT_CODE : actions.get(chosen).exitCode;
  }
}
