package com.intellij.ide.license.ui;

import com.intellij.ui.InlineBanner;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

/**
 * Base of the licence dialog's panels: a panel that shows the state of a client model ({@code client}) in one of
 * the dialog's layouts ({@code provider}). The subclasses build their layout in {@link #buildLayout}.
 */
public abstract class BasePanel<T> extends ContentPanel {
  /** The dialog layouts. */
  enum DialogLayout { Agent, Standard }

  protected final T client;
  /** The layout this panel is shown in: the standard dialog unless the hidden code switches to the agent one. */
  DialogLayout provider = DialogLayout.Standard;

  @SuppressWarnings("unchecked")
  protected BasePanel(Object client, long keyHigh, short keyLow) {
    // Unchecked cast: a client of the wrong type fails only where client is used as T.
    this.client = (T)client;
  }

  void buildLayout(long key) {
  }

  /** Called when the state of the client model changed. */
  void onStateChanged(long key) {
  }

  /** Where the panel is placed among the dialog's panels (lower first). */
  int getPriority(long key) {
    // Every panel defaults to 0; subclasses override this to move ahead or behind.
    return 0;
  }

  /** The left and right inset of the panel's sections. */
  int sideInset() {
    // Scaled for HiDPI: at 200% scale, 20 becomes 40 pixels.
    return JBUI.scale(20);
  }

  JBPanel<?> createPanel() {
    return new JBPanel<>();
  }

  /** Whether the banner section lies over the content (and the content is inset by its height). */
  boolean overlapsContent() {
    // By default the banner sits above the content, so the content is not inset.
    return false;
  }

  /** Lets a panel adjust a banner before it is shown. */
  void setupBanner(InlineBanner banner) {
  }

  /** Shows or hides the panel's frame (its border). */
  void setFrameVisible(boolean visible) {
    // A null border removes the frame entirely, so a hidden frame takes no space.
    setBorder(visible ? JBUI.Borders.customLine(com.intellij.ui.JBColor.border()) : null);
  }
}
