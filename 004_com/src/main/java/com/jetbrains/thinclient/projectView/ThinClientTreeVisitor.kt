package com.jetbrains.thinclient.projectView

import com.intellij.ui.tree.TreeVisitor
import com.jetbrains.rd.ide.model.ProjectViewPaneModel
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.tree.TreePath

/** Finds the node [id] of a pane: goes down only through its ancestors (known from the host's [model]). */
class ThinClientTreeVisitor(private val model: ProjectViewPaneModel, private val id: Int) : TreeVisitor {
  /**
   * The chain of parent ids up from the node, stopping where the model knows no parent. Null is
   * added so the root is always entered. Example: node 7 with parent 3, and 3 with parent null,
   * gives {3, null}.
   */
  private val ancestors: Set<Int?> = generateSequence(model.nodes[id]?.parentId) { model.nodes[it]?.parentId }.toSet() + null

  override fun visit(path: TreePath): TreeVisitor.Action {
    // Paths not made of our nodes are not entered.
    val node = path.lastPathComponent as? ThinClientProjectViewNode ?: return TreeVisitor.Action.SKIP_CHILDREN
    return when {
      node.id == id -> TreeVisitor.Action.INTERRUPT
      node.id in ancestors -> TreeVisitor.Action.CONTINUE
      else -> TreeVisitor.Action.SKIP_CHILDREN
    }
  }
}
