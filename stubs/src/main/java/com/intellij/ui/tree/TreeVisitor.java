// Stand-in for the host platform's API: walks tree paths, deciding at each one how to go on.
package com.intellij.ui.tree;

import javax.swing.tree.TreePath;

public interface TreeVisitor {
  enum Action {
    /** The path is the one sought: stop. */
    INTERRUPT,
    /** Go on into the children. */
    CONTINUE,
    SKIP_CHILDREN,
    SKIP_SIBLINGS
  }

  Action visit(TreePath path);
}
