// Stand-in for the host platform's API: a component that can be switched between active and inactive look.
package com.intellij.ui;

import javax.swing.JComponent;

public interface ActiveComponent {
  void setActive(boolean active);

  JComponent getComponent();
}
