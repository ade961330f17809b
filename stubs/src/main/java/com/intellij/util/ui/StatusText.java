// Stand-in for the host platform's API: the hint text a component shows while it is empty.
package com.intellij.util.ui;

import java.awt.Component;

public class StatusText {
  private final Component owner;
  private String text = "";

  public StatusText(Component owner) {
    this.owner = owner;
  }

  public StatusText setText(String text) {
    this.text = text;
    if (owner != null) owner.repaint();
    return this;
  }

  public String getText() {
    return text;
  }
}
