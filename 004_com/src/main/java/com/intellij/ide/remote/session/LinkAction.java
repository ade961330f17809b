package com.intellij.ide.remote.session;

import com.intellij.ide.BrowserUtil;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.Icon;

/** An action shown as a link: it opens its target in the browser. */
public class LinkAction extends AbstractAction {
  private final String target;

  /**
   * Text and icon become the action's name and icon.
   */
  public LinkAction(long key, String text, Icon icon, String target) {
    super(text, icon);
    this.target = target;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Opens the target in the system browser, exactly as given.
    BrowserUtil.browse(target);
  }
}
