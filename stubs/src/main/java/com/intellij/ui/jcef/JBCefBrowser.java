// Stand-in for the host platform's API: an embedded browser; MyPanel is the panel it is shown in.
package com.intellij.ui.jcef;

import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class JBCefBrowser {
  private final MyPanel component = new MyPanel();

  public JComponent getComponent() {
    return component;
  }

  /** The panel a browser is shown in. */
  public static class MyPanel extends JPanel {
    public MyPanel() {
      super(new BorderLayout());
    }
  }
}
