// Stand-in for the host platform's API: builds a yes/no question box (JOptionPane).
package com.intellij.openapi.ui;

import java.awt.Component;
import javax.swing.JOptionPane;

public abstract class MessageDialogBuilder {
  protected final String title;
  protected final String message;
  protected String yesText = "Yes";
  protected String noText = "No";

  protected MessageDialogBuilder(String title, String message) {
    this.title = title;
    this.message = message;
  }

  public static YesNo yesNo(String title, String message) {
    return new YesNo(title, message);
  }

  public static final class YesNo extends MessageDialogBuilder {
    private YesNo(String title, String message) {
      super(title, message);
    }

    public YesNo yesText(String text) {
      yesText = text;
      return this;
    }

    public YesNo noText(String text) {
      noText = text;
      return this;
    }

    /** Asks the question; true when the user chose "yes". */
    public boolean ask(Component parent) {
      Object[] options = {yesText, noText};
      return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                                          null, options, options[0]) == 0;
    }
  }
}
