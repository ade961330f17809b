package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Listens to edits of the mail field of a {@link ConsentPanel}; its reaction is in the hidden code. */
public class DocumentChangeListener implements DocumentListener {
  private final ConsentPanel panel;
  private final JBTextField field;

  public DocumentChangeListener(ConsentPanel panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
  }

  /**
   * Plain-text documents send no attribute changes, so text edits arrive only through insert and
   * remove.
   */
  @Override
  public void changedUpdate(DocumentEvent e) {
  }
}
