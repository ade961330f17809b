/*
 * Shows the host's project view nodes as a Swing tree, fetching a node's children from the host
 * through the binding the first time they are asked for and caching them by parent id. Every node
 * is reported as a non-leaf, so each expansion asks for children. The invalidate method drops the
 * whole cache and tells listeners the tree changed from the root; refresh drops single entries and
 * sends events for the given paths.
 */
package com.jetbrains.thinclient.projectView

import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.SwingUtilities
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath
import java.util.concurrent.CopyOnWriteArrayList

/** The tree of a client's project view pane, its nodes loaded from the host when first shown. */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  private val root = ThinClientProjectViewNode(binding, null)
  private val children = HashMap<Int?, List<ThinClientProjectViewNode>>()
  private val listeners = CopyOnWriteArrayList<TreeModelListener>()

  private fun childrenOf(node: Any?): List<ThinClientProjectViewNode> {
    val parent = node as? ThinClientProjectViewNode ?: return emptyList()
    return synchronized(children) {
      // The result is cached only when the binding has the parent in its loaded set, which
      // loadChildren adds to only on a success. A failed first load returns an empty list, and the
      // children are asked for again next time.
      children[parent.id] ?: run {
        val list = binding.loadChildren(parent.id).map { ThinClientProjectViewNode(binding, it) }
        val loaded = synchronized(binding.nodesWithChildrenLoaded) { parent.id in binding.nodesWithChildrenLoaded }
        if (loaded) children[parent.id] = list
        list
      }
    }
  }

  override fun getRoot(): Any = root

  /**
   * Indexes the same cached list that getChildCount measures, so indices stay consistent while the
   * cache entry lives.
   */
  override fun getChild(parent: Any?, index: Int): Any = childrenOf(parent)[index]

  override fun getChildCount(parent: Any?): Int = childrenOf(parent).size

  override fun isLeaf(node: Any?): Boolean = false

  override fun valueForPathChanged(path: TreePath?, newValue: Any?) {}

  override fun getIndexOfChild(parent: Any?, child: Any?): Int = childrenOf(parent).indexOf(child)

  override fun addTreeModelListener(l: TreeModelListener) {
    listeners.add(l)
  }

  override fun removeTreeModelListener(l: TreeModelListener) {
    listeners.remove(l)
  }

  /** Forgets all loaded nodes; the tree loads them again. */
  fun invalidate() {
    synchronized(children) { children.clear() }
    synchronized(binding.nodesWithChildrenLoaded) { binding.nodesWithChildrenLoaded.clear() }
    val event = TreeModelEvent(this, TreePath(root))
    listeners.forEach { it.treeStructureChanged(event) }
  }

  /** Updates the nodes at [paths]; with [structure] their children are loaded again. */
  fun refresh(paths: List<TreePath>, structure: Boolean) {
    for (path in paths) {
      val node = path.lastPathComponent as? ThinClientProjectViewNode ?: continue
      // Without structure the cached children stay, and listeners are only told that the node
      // itself changed.
      if (structure) synchronized(children) { children.remove(node.id) }
      val event = TreeModelEvent(this, path)
      listeners.forEach { if (structure) it.treeStructureChanged(event) else it.treeNodesChanged(event) }
    }
  }

  fun runOrInvokeLater(action: () -> Unit) {
    if (SwingUtilities.isEventDispatchThread()) action() else SwingUtilities.invokeLater(action)
  }
}
