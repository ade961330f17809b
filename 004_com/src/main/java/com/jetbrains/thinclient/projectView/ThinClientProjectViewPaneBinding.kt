package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.ProjectViewPaneModel
import com.jetbrains.rd.ide.model.RdProjectViewNavigateRequest
import com.jetbrains.rd.ide.model.RdProjectViewNode
import com.jetbrains.rd.util.lifetime.Lifetime

/** Joins a client's project view pane to the host's [model] of it, for [lifetime]. */
class ThinClientProjectViewPaneBinding(val project: Project, val model: ProjectViewPaneModel, val lifetime: Lifetime) {
  /** Ids of the nodes whose children were loaded (null: the root). Guarded by itself. */
  val nodesWithChildrenLoaded: MutableSet<Int?> = HashSet()

  fun navigate(ids: List<Int>, requestFocus: Boolean, openInRightSplit: Boolean = false) {
    // An empty id list sends no request.
    if (ids.isEmpty()) return
    model.navigate.fire(RdProjectViewNavigateRequest(ids, requestFocus, openInRightSplit))
  }

  /** The children of [parentId] as the host answers them at once; empty when it does not. */
  fun loadChildren(parentId: Int?): List<RdProjectViewNode> {
    // Only an answer already present counts. A failed or still pending answer returns empty and
    // leaves parentId unmarked, so the tree asks again later.
    val result = model.loadChildren.start(lifetime, parentId).result.value as? RdTaskResult.Success ?: return emptyList()
    // Stored in the model so that select-in and the tree visitor can find them by id or file.
    for (node in result.value) model.nodes[node.id] = node
    synchronized(nodesWithChildrenLoaded) { nodesWithChildrenLoaded.add(parentId) }
    return result.value
  }
}
