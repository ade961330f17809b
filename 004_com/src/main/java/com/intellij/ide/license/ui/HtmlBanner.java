package com.intellij.ide.license.ui;

import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;

/** A banner of a licence panel that shows HTML. */
public class HtmlBanner extends InlineBanner {
  private final BannerPanel<?> owner;

  public HtmlBanner(BannerPanel<?> owner, String html, EditorNotificationPanel.Status status) {
    // The status sets the banner's colours and icon; the html is its message text.
    super(html, status);
    this.owner = owner;
  }
}
