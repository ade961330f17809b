// Stand-in for the host platform's API: a modal dialog around a content panel, backed by a plain JDialog that is
// made on first use.
package com.intellij.openapi.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  private final JPanel contentPanel = new JPanel(new BorderLayout());
  private JDialog dialog;
  private int exitCode = CANCEL_EXIT_CODE;

  /**
   * canBeParent is ignored in this stub.
   */
  protected DialogWrapper(boolean canBeParent) {
  }

  protected abstract JComponent createCenterPanel();

  /** Builds the content; subclasses call it at the end of their constructor. */
  protected void init() {
    // Only the center panel is added in this stub; the platform's init also builds the button row
    // with OK and Cancel.
    JComponent center = createCenterPanel();
    if (center != null) contentPanel.add(center, BorderLayout.CENTER);
  }

  private JDialog dialog() {
    if (dialog == null) {
      dialog = new JDialog((Window)null, JDialog.DEFAULT_MODALITY_TYPE);
      dialog.setContentPane(contentPanel);
      dialog.getRootPane().putClientProperty(DialogWrapper.class, this);
    }
    return dialog;
  }

  public void setTitle(String title) {
    dialog().setTitle(title);
  }

  public void setSize(int width, int height) {
    dialog().setSize(width, height);
  }

  public void setResizable(boolean resizable) {
    dialog().setResizable(resizable);
  }

  public JComponent getContentPanel() {
    return contentPanel;
  }

  public JRootPane getRootPane() {
    return dialog().getRootPane();
  }

  public Window getWindow() {
    return dialog();
  }

  public void show() {
    dialog().setVisible(true);
  }

  public int getExitCode() {
    return exitCode;
  }

  public void close(int exitCode) {
    close(exitCode, true);
  }

  public void close(int exitCode, boolean isOk) {
    this.exitCode = exitCode;
    if (dialog != null) dialog.dispose();
  }

  /** The dialog that holds the focused component, if any. */
  public static DialogWrapper findInstanceFromFocus() {
    Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    JRootPane rootPane = owner == null ? null : SwingUtilities.getRootPane(owner);
    Object wrapper = rootPane == null ? null : rootPane.getClientProperty(DialogWrapper.class);
    return wrapper instanceof DialogWrapper dialogWrapper ? dialogWrapper : null;
  }
}
