// Stand-in for the host platform's API: a button that looks like a hyperlink and runs its listener when clicked.
package com.intellij.ui.components;

import java.awt.event.ActionListener;
import javax.swing.JButton;

public class ActionLink extends JButton {
  public ActionLink(String text, ActionListener listener) {
    super(text);
    setBorderPainted(false);
    setContentAreaFilled(false);
    if (listener != null) addActionListener(listener);
  }

  public ActionLink(String text) {
    this(text, null);
  }
}
