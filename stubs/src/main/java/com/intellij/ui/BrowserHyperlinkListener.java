// Stand-in for the host platform's API: opens activated hyperlinks of an HTML pane in the browser.
package com.intellij.ui;

import com.intellij.ide.BrowserUtil;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class BrowserHyperlinkListener implements HyperlinkListener {
  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;
    BrowserUtil.browse(e.getURL() != null ? e.getURL().toExternalForm() : e.getDescription());
  }
}
