// Stand-in for the host platform's API: a panel that paints the selection of a list row around its content.
package com.intellij.ui.popup.list;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SelectablePanel extends JPanel {
  private Color selectionColor;
  private int selectionArc;
  private Insets selectionInsets = new Insets(0, 0, 0, 0);

  private SelectablePanel() {
    super(new BorderLayout());
  }

  public static SelectablePanel wrap(JComponent content) {
    SelectablePanel panel = new SelectablePanel();
    panel.add(content, BorderLayout.CENTER);
    return panel;
  }

  public void setSelectionColor(Color color) {
    selectionColor = color;
    repaint();
  }

  public void setSelectionArc(int arc) {
    selectionArc = arc;
    repaint();
  }

  public void setSelectionInsets(Insets insets) {
    selectionInsets = insets;
    repaint();
  }
}
