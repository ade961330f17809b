package com.intellij.ide.consent;

import java.util.function.Consumer;

/** Told when the actions offered by a {@link ConsentPanel} change: the panel lays itself out again. */
public class ActionHandler implements Consumer<Object> {
  private final ConsentPanel panel;

  public ActionHandler(ConsentPanel panel) {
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
