package com.intellij.ide.license.ui;

import com.intellij.ide.remote.LabelProvider;
import com.intellij.openapi.Disposable;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel of the licence dialog's content. {@link #create} makes the panel that shows one item of a step; the
 * panels of the known item kinds are chosen by the hidden code, so the plain panel here shows the item as text.
 */
public class ContentPanel extends JPanel {
  public static ContentPanel create(Object item, LabelProvider presenter, Disposable parent) {
    ContentPanel panel = new ContentPanel();
    // String.valueOf shows "null" for a null item rather than throwing.
    panel.add(new JLabel(String.valueOf(item)));
    return panel;
  }
}
