// Stand-in for the host platform's API: standard message boxes (JOptionPane; error, info and yes/no boxes go through MessagesService).
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.messages.MessagesService;
import java.awt.Component;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public final class Messages {
  private Messages() {
  }

  public static Icon getErrorIcon() {
    return UIManager.getIcon("OptionPane.errorIcon");
  }

  public static void showMessageDialog(Project project, String message, String title, Icon icon) {
    showMessageDialog((Component)null, message, title, icon);
  }

  public static void showMessageDialog(Component parent, String message, String title, Icon icon) {
    JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE, icon);
  }

  /** Shows the options as buttons; the index of the chosen one, or -1 when the box was closed. */
  public static int showDialog(Component parent, String message, String title, String[] options, int defaultOptionIndex,
                               Icon icon) {
    return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
                                        icon, options, options.length > defaultOptionIndex ? options[defaultOptionIndex] : null);
  }

  public static final int YES = 0;
  public static final int NO = 1;

  public static Icon getInformationIcon() {
    return UIManager.getIcon("OptionPane.informationIcon");
  }

  public static Icon getQuestionIcon() {
    return UIManager.getIcon("OptionPane.questionIcon");
  }

  /** An error box, shown through MessagesService (which answers for an unattended host). */
  public static void showErrorDialog(String message, String title) {
    showErrorDialog(null, message, title);
  }

  public static void showErrorDialog(Project project, String message, String title) {
    MessagesService.getInstance().showMessageDialog(project, message, title, new String[]{"OK"}, 0, -1, getErrorIcon(), null);
  }

  public static void showInfoMessage(Project project, String message, String title) {
    MessagesService.getInstance().showMessageDialog(project, message, title, new String[]{"OK"}, 0, -1, getInformationIcon(), null);
  }

  /** [YES] or [NO]. */
  public static int showYesNoDialog(Project project, String message, String title, Icon icon) {
    // The unattended MessagesService answers index 0, so this always gives YES; the platform asks
    // the user.
    return MessagesService.getInstance().showMessageDialog(project, message, title, new String[]{"Yes", "No"}, 0, -1, icon, null) == 0
           ? YES : NO;
  }
}
