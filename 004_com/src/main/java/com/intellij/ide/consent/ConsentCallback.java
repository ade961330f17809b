package com.intellij.ide.consent;

import java.util.function.Consumer;

/** Told when the consent state shown by a {@link ConsentPanel} changes: the panel lays itself out again. */
public class ConsentCallback implements Consumer<Object> {
  private final ConsentPanel panel;

  public ConsentCallback(ConsentPanel panel) {
    this.panel = panel;
  }

  @Override
  public void accept(Object value) {
    // Revalidate runs first so the new layout is in place before the repaint. The value passed in
    // is ignored.
    panel.revalidate();
    panel.repaint();
  }
}
