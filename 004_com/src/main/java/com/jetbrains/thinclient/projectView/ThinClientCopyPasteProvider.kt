/*
 * Carries out cut, copy, paste and delete in a client's project view by firing one clipboard
 * request on the host model. Only selected project view nodes that have an id count. Cut fills the
 * cut set, while copy and paste clear it, so the set names the nodes of the latest cut until they
 * are pasted or a copy replaces them.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.jetbrains.rd.ide.model.RdProjectViewClipboardRequest
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

/**
 * Cut, copy, paste and delete in a client's project view: the host does them. [cutMarker] holds the ids of the nodes
 * cut and not pasted yet (the tree shows them as cut).
 */
object ThinClientCopyPasteProvider : CopyProvider, CutProvider, PasteProvider, DeleteProvider {
  /**
   * A synchronized, insertion-ordered set that is replaced as a whole on each cut, copy and paste,
   * never changed node by node.
   */
  val cutMarker: MutableSet<Int> = java.util.Collections.synchronizedSet(LinkedHashSet())

  private fun selected(dataContext: DataContext): List<ThinClientProjectViewNode> =
    PlatformCoreDataKeys.SELECTED_ITEMS.getData(dataContext).orEmpty().filterIsInstance<ThinClientProjectViewNode>().filter { it.id != null }

  private fun send(nodes: List<ThinClientProjectViewNode>, kind: RdProjectViewClipboardRequest.Kind, targetId: Int? = null) {
    // An empty selection sends nothing. The request, carrying the ids of all the nodes, is fired
    // on the first node's binding model.
    val first = nodes.firstOrNull() ?: return
    first.binding.model.clipboard.fire(RdProjectViewClipboardRequest(kind, nodes.mapNotNull { it.id }, targetId))
  }

  override fun performCopy(dataContext: DataContext) {
    cutMarker.clear()
    send(selected(dataContext), RdProjectViewClipboardRequest.Kind.Copy)
  }

  override fun isCopyEnabled(dataContext: DataContext): Boolean = selected(dataContext).isNotEmpty()

  override fun isCopyVisible(dataContext: DataContext): Boolean = true

  override fun performCut(dataContext: DataContext) {
    val nodes = selected(dataContext)
    cutMarker.clear()
    cutMarker.addAll(nodes.mapNotNull { it.id })
    send(nodes, RdProjectViewClipboardRequest.Kind.Cut)
  }

  override fun isCutEnabled(dataContext: DataContext): Boolean = selected(dataContext).isNotEmpty()

  override fun isCutVisible(dataContext: DataContext): Boolean = true

  override fun performPaste(dataContext: DataContext) {
    // Paste needs exactly one selected node as the target; with none or several nothing happens
    // and the cut set stays.
    val target = selected(dataContext).singleOrNull() ?: return
    send(listOf(target), RdProjectViewClipboardRequest.Kind.Paste, target.id)
    // Cleared after the request is fired, so the pasted nodes no longer show as cut.
    cutMarker.clear()
  }

  override fun isPastePossible(dataContext: DataContext): Boolean = selected(dataContext).size == 1

  override fun isPasteEnabled(dataContext: DataContext): Boolean = isPastePossible(dataContext)

  override fun deleteElement(dataContext: DataContext) {
    send(selected(dataContext), RdProjectViewClipboardRequest.Kind.Delete)
  }

  override fun canDeleteElement(dataContext: DataContext): Boolean = selected(dataContext).isNotEmpty()
}
