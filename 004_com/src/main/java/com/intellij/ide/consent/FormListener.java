package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;
import java.util.function.Consumer;
import javax.swing.JButton;
import javax.swing.JEditorPane;

/** Enables the form of a {@link ConsentPanel} (text, mail field, save button) while the value it follows is true. */
public class FormListener implements Consumer<Object> {
  private final ConsentPanel panel;
  private final JEditorPane description;
  private final JBTextField mailField;
  private final JButton saveButton;

  public FormListener(ConsentPanel panel, JEditorPane description, JBTextField mailField, JButton saveButton) {
    this.panel = panel;
    this.description = description;
    this.mailField = mailField;
    this.saveButton = saveButton;
  }

  @Override
  public void accept(Object value) {
    // Only Boolean.TRUE enables the form; null, false or any other value disables it.
    boolean enabled = Boolean.TRUE.equals(value);
    // Text, field and button always change together, so the form is never half enabled.
    description.setEnabled(enabled);
    mailField.setEnabled(enabled);
    saveButton.setEnabled(enabled);
  }
}
