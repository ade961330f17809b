package com.intellij.ide.remote.session;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** The "show" action of the browser links; what it shows is in the hidden code. */
public class ShowAction extends AbstractAction {
  private final BrowserLinks links;

  /**
   * The text becomes the action's name, shown as the button or menu label.
   */
  public ShowAction(BrowserLinks links, String text) {
    super(text);
    this.links = links;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
  }
}
