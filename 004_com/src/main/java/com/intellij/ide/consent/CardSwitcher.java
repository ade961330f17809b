package com.intellij.ide.consent;

import java.awt.CardLayout;
import java.util.function.Consumer;
import javax.swing.JPanel;

/** Shows the card of a {@link ConsentPanel}'s content that is named by each new state. */
public class CardSwitcher implements Consumer<Object> {
  private final ConsentPanel panel;
  private final CardLayout layout;
  private final JPanel content;

  public CardSwitcher(ConsentPanel panel, CardLayout layout, JPanel content) {
    this.panel = panel;
    this.layout = layout;
    this.content = content;
  }

  @Override
  public void accept(Object state) {
    // A null state selects the card named "null". If no card has that name, CardLayout.show leaves
    // the current card showing.
    layout.show(content, String.valueOf(state));
  }
}
