// Stand-in for the host platform's API: one content (tab) of a content manager.
package com.intellij.ui.content;

import javax.swing.JComponent;

public interface Content {
  JComponent getComponent();

  String getDisplayName();

  void setDisplayName(String displayName);
}
