/*
 * Wraps a host project-view node for the client's tree. Children are fetched lazily through the
 * binding by this node's id, and identity rests on the binding plus the id, so rebuilt wrappers of
 * one host node compare equal.
 */
package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.jetbrains.rd.ide.model.RdProjectViewNode
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPaneBinding

/** A node of a client's project view; [descriptor] is the host's node (null for the root). */
class ThinClientProjectViewNode(val binding: ThinClientProjectViewPaneBinding, val descriptor: RdProjectViewNode?) :
  AbstractTreeNode<RdProjectViewNode?>(binding.project, descriptor) {
  val id: Int? = descriptor?.id

  /**
   * The root takes the model's name.
   */
  val name: String = descriptor?.name ?: binding.model.name

  /**
   * Looked up anew on every read; null for the root, for a node without a file URL, or for a URL
   * the file manager cannot find.
   */
  val virtualFile: VirtualFile?
    get() = descriptor?.fileUrl?.let { VirtualFileManager.getInstance().findFileByUrl(it) }

  /**
   * Each call asks the binding again and wraps every result in a new node; the root asks with a
   * null id.
   */
  override fun getChildren(): Collection<AbstractTreeNode<*>> = binding.loadChildren(id).map { ThinClientProjectViewNode(binding, it) }

  /**
   * Comparing bindings by reference keeps nodes of different panes apart even when their ids
   * match.
   */
  override fun equals(other: Any?): Boolean = other is ThinClientProjectViewNode && other.binding === binding && other.id == id

  /**
   * The root's null id hashes to 0.
   */
  override fun hashCode(): Int = id ?: 0

  override fun toString(): String = name
}
