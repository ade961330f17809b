package com.intellij.ide.remote.session;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** The "copy" action of the browser links; what it copies is in the hidden code. */
public class CopyAction extends AbstractAction {
  private final BrowserLinks links;

  /**
   * The text becomes the action's name, shown as the button or menu label.
   */
  public CopyAction(BrowserLinks links, String text) {
    super(text);
    this.links = links;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
  }
}
