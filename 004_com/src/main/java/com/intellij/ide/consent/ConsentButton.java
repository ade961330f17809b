package com.intellij.ide.consent;

import javax.swing.JButton;

/** A button of a {@link ConsentPanel}. */
public class ConsentButton extends JButton {
  private final ConsentPanel panel;

  /**
   * Only the owning panel is kept.
   */
  public ConsentButton(ConsentPanel panel) {
    this.panel = panel;
  }
}
