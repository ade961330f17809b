package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;
import java.util.function.Consumer;

/** Shows a box of a {@link ConsentPanel} while the value it follows is true. */
public class VisibilityToggle implements Consumer<Object> {
  private final ConsentPanel panel;
  private final JBBox box;

  public VisibilityToggle(ConsentPanel panel, JBBox box) {
    this.panel = panel;
    this.box = box;
  }

  @Override
  public void accept(Object value) {
    // Only Boolean.TRUE shows the box; a hidden box takes no layout space.
    box.setVisible(Boolean.TRUE.equals(value));
  }
}
