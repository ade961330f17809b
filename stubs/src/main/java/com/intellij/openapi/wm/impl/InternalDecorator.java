// Stand-in for the host platform's API: the panel that frames a tool window's component.
package com.intellij.openapi.wm.impl;

import java.awt.BorderLayout;
import javax.swing.JPanel;

public class InternalDecorator extends JPanel {
  public InternalDecorator() {
    super(new BorderLayout());
  }
}
