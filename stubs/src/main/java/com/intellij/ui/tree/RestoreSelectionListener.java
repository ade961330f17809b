// Stand-in for the host platform's API: keeps a tree selection when the selected node is removed by selecting its
// parent instead.
package com.intellij.ui.tree;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class RestoreSelectionListener implements TreeSelectionListener {
  @Override
  public void valueChanged(TreeSelectionEvent event) {
    if (!(event.getSource() instanceof JTree tree) || tree.getSelectionCount() > 0) return;
    TreePath old = event.getOldLeadSelectionPath();
    TreePath parent = old == null ? null : old.getParentPath();
    if (parent != null && event.getPath() == old && !event.isAddedPath()) tree.setSelectionPath(parent);
  }
}
