// Stand-in for the host platform's API: opens the source of a tree node on double click (subclasses say how).
package com.intellij.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public final class EditSourceOnDoubleClickHandler {
  private EditSourceOnDoubleClickHandler() {
  }

  public static class TreeMouseListener extends MouseAdapter {
    private final JTree tree;

    public TreeMouseListener(JTree tree) {
      this.tree = tree;
    }

    public void installOn(JTree tree) {
      tree.addMouseListener(this);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
      if (e.getClickCount() != 2) return;
      TreePath path = tree.getPathForLocation(e.getX(), e.getY());
      if (path != null) processDoubleClick(e, path);
    }

    /** Opens the source of [path]; nothing by default. */
    protected void processDoubleClick(MouseEvent e, TreePath path) {
    }
  }
}
