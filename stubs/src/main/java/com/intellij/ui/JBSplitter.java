// Stand-in for the host platform's API: a panel split in two parts.
package com.intellij.ui;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class JBSplitter extends JPanel {
  private JComponent first;
  private JComponent second;
  private float proportion = 0.5f;

  public JBSplitter() {
  }

  public JBSplitter(boolean vertical, float proportion) {
    this.proportion = proportion;
  }

  public void setFirstComponent(JComponent component) {
    if (first != null) remove(first);
    first = component;
    if (component != null) add(component);
  }

  public void setSecondComponent(JComponent component) {
    if (second != null) remove(second);
    second = component;
    if (component != null) add(component);
  }

  public JComponent getFirstComponent() {
    return first;
  }

  public JComponent getSecondComponent() {
    return second;
  }

  public float getProportion() {
    return proportion;
  }
}
