package com.intellij.ide.remote;

import java.awt.LayoutManager;
import javax.swing.JPanel;

/** The panel of a group header in the plug-in list. */
public class GroupPanel extends JPanel {
  private final PluginListCellRenderer renderer;

  /**
   * The layout goes to JPanel; the renderer is only stored.
   */
  public GroupPanel(PluginListCellRenderer renderer, LayoutManager layout) {
    super(layout);
    this.renderer = renderer;
  }
}
