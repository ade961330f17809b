package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;
import java.util.function.Consumer;

/** Puts each new value into the mail field of a {@link ConsentPanel}. */
public class FieldValidator implements Consumer<Object> {
  private final ConsentPanel panel;
  private final JBTextField field;

  public FieldValidator(ConsentPanel panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void accept(Object value) {
    // A null value clears the field instead of showing the text "null".
    String text = value == null ? "" : value.toString();
    // Skipping an equal value keeps the caret in place and fires no document events.
    if (!text.equals(field.getText())) field.setText(text);
  }
}
