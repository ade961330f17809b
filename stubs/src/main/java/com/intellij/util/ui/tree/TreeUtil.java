// Stand-in for the host platform's API: tree helpers: finding a path by a visitor, making it visible, selecting it.
package com.intellij.util.ui.tree;

import com.intellij.ui.tree.TreeVisitor;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

public final class TreeUtil {
  private TreeUtil() {
  }

  /** Keyboard actions of the tree (the tree's own ones suffice here). */
  public static void installActions(JTree tree) {
  }

  /** Walks [model] from its root as [visitor] says; the path it stops at (INTERRUPT), or null. */
  public static TreePath visit(TreeModel model, TreeVisitor visitor) {
    Object root = model.getRoot();
    if (root == null) return null;
    TreePath rootPath = new TreePath(root);
    TreeVisitor.Action action = visitor.visit(rootPath);
    if (action == TreeVisitor.Action.INTERRUPT) return rootPath;
    return action == TreeVisitor.Action.CONTINUE ? visitChildren(model, rootPath, visitor) : null;
  }

  private static TreePath visitChildren(TreeModel model, TreePath path, TreeVisitor visitor) {
    Object node = path.getLastPathComponent();
    int count = model.getChildCount(node);
    for (int i = 0; i < count; i++) {
      TreePath child = path.pathByAddingChild(model.getChild(node, i));
      TreeVisitor.Action action = visitor.visit(child);
      if (action == TreeVisitor.Action.INTERRUPT) return child;
      if (action == TreeVisitor.Action.SKIP_SIBLINGS) break;
      if (action == TreeVisitor.Action.CONTINUE) {
        TreePath found = visitChildren(model, child, visitor);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Finds the path [visitor] leads to and expands its parents; rejected when there is none. */
  public static Promise<TreePath> promiseMakeVisible(JTree tree, TreeVisitor visitor) {
    TreePath path = visit(tree.getModel(), visitor);
    if (path == null) return Promises.rejectedPromise("not found");
    if (path.getParentPath() != null) tree.expandPath(path.getParentPath());
    return Promises.resolvedPromise(path);
  }

  public static void selectPath(JTree tree, TreePath path) {
    tree.setSelectionPath(path);
    tree.scrollPathToVisible(path);
  }
}
