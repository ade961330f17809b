/*
 * Opens the links clicked in a consent panel's text in the browser.
 */
package com.intellij.ide.consent;

import com.intellij.ide.BrowserUtil;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Opens the links of a {@link ConsentPanel}'s text in the browser. */
public class HyperlinkHandler implements HyperlinkListener {
  private final ConsentPanel panel;
  private final JEditorPane pane;

  public HyperlinkHandler(ConsentPanel panel, JEditorPane pane) {
    this.panel = panel;
    this.pane = pane;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Only ACTIVATED events open a link; hover events (ENTERED, EXITED) are ignored.
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      // getURL is null when the href cannot form a URL, so the raw description is opened instead.
      BrowserUtil.browse(e.getURL() != null ? e.getURL().toExternalForm() : e.getDescription());
    }
  }
}
