package com.intellij.ide.remote.session;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** The "open" action of the browser links; what it opens is in the hidden code. */
public class OpenAction extends AbstractAction {
  private final BrowserLinks links;

  /**
   * The text becomes the action's name, shown as the button or menu label.
   */
  public OpenAction(BrowserLinks links, String text) {
    super(text);
    this.links = links;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
  }
}
