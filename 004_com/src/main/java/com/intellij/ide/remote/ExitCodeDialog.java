/*
 * Wraps a modal JOptionPane error dialog. The constructor stores its settings, show() blocks until
 * a button is chosen and records that button's index, and getExitCode() reads the index
 * afterwards, so it means something only after show() has returned.
 */
package com.intellij.ide.remote;

import java.awt.Frame;
import javax.swing.Icon;
import javax.swing.JOptionPane;

/** A message box with buttons; {@link #show()} shows it and {@link #getExitCode()} is the chosen button (-1: none). */
public class ExitCodeDialog {
  private final Frame parent;
  private final String message;
  private final String title;
  private final String[] options;
  private final int defaultOption;
  private final Icon icon;
  /**
   * Stays -1 until show() runs, and JOptionPane also returns -1 when the dialog is closed without
   * a choice.
   */
  private int exitCode = -1;

  public ExitCodeDialog(Frame parent, String message, long key, String title, String[] options, int defaultOption, Icon icon) {
    this.parent = parent;
    this.message = message;
    this.title = title;
    this.options = options;
    this.defaultOption = defaultOption;
    this.icon = icon;
  }

  public void show() {
    // A default button is preselected only when defaultOption is below the options length. For
    // example, defaultOption 3 with two options preselects none.
    exitCode = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
                                            icon, options, options.length > defaultOption ? options[defaultOption] : null);
  }

  public int getExitCode() {
    return exitCode;
  }
}
