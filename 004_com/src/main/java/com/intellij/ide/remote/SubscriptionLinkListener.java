package com.intellij.ide.remote;

import com.intellij.ide.BrowserUtil;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Handles the links of the subscription tips: a link with a URL opens in the browser, the others expand or
 * collapse the details pane.
 */
public class SubscriptionLinkListener implements HyperlinkListener {
  private final SubscriptionTipsPanel panel;
  private final AtomicBoolean expanded;
  private final JEditorPane details;

  public SubscriptionLinkListener(SubscriptionTipsPanel panel, AtomicBoolean expanded, JEditorPane details) {
    this.panel = panel;
    this.expanded = expanded;
    this.details = details;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Hover events (ENTERED, EXITED) are ignored; only a click acts.
    if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;
    // A link whose href does not form a full URL has a null URL and toggles the details instead.
    if (e.getURL() != null) {
      BrowserUtil.browse(e.getURL().toExternalForm());
      return;
    }
    // Flag and visibility change together, so the next click undoes this one.
    boolean nowExpanded = !expanded.get();
    expanded.set(nowExpanded);
    details.setVisible(nowExpanded);
    // Relays out the panel after the details pane shows or hides.
    panel.revalidate();
  }
}
