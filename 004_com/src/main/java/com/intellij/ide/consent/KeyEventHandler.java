package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;
import java.awt.event.KeyAdapter;

/** Listens to the keys typed into the mail field of a {@link ConsentPanel}; its reaction is in the hidden code. */
public class KeyEventHandler extends KeyAdapter {
  private final ConsentPanel panel;
  private final JBTextField field;

  public KeyEventHandler(ConsentPanel panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }
}
