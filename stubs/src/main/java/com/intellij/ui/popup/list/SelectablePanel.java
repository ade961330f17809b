// Stand-in for the host platform's API: a panel around the content of a list row, on which the row's selection
// look (colour, arc, insets) is set; no selection is painted here, so the look is not kept.
package com.intellij.ui.popup.list;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SelectablePanel extends JPanel {
  private SelectablePanel() {
    super(new BorderLayout());
  }

  public static SelectablePanel wrap(JComponent content) {
    SelectablePanel panel = new SelectablePanel();
    panel.add(content, BorderLayout.CENTER);
    return panel;
  }

  public void setSelectionColor(Color color) {
  }

  public void setSelectionArc(int arc) {
  }

  public void setSelectionInsets(Insets insets) {
  }
}
