package com.intellij.ide.consent;

import java.util.function.Consumer;

/** Told when the consents shown by a {@link ConsentPanel} change: the panel lays itself out again. */
public class ConsentListener implements Consumer<Object> {
  private final ConsentPanel panel;

  public ConsentListener(ConsentPanel panel) {
    this.panel = panel;
  }

  @Override
  public void accept(Object value) {
    // Revalidate before repainting so the repaint draws the new layout, not the old one.
    panel.revalidate();
    panel.repaint();
  }
}
