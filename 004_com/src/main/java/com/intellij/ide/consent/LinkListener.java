package com.intellij.ide.consent;

import com.intellij.ui.components.ActionLink;
import java.util.function.Consumer;

/** Shows a link of a {@link ConsentPanel} while the value it follows is true. */
public class LinkListener implements Consumer<Object> {
  private final ConsentPanel panel;
  private final ActionLink link;

  public LinkListener(ConsentPanel panel, ActionLink link) {
    this.panel = panel;
    this.link = link;
  }

  @Override
  public void accept(Object value) {
    // Only Boolean.TRUE shows the link; null or any other value hides it.
    link.setVisible(Boolean.TRUE.equals(value));
  }
}
