/*
 * Resolves each drag event to a source, a target node and an action. update then marks whether the
 * subclass accepts the drop, and drop repeats that check before executing. Both always pass
 * RdDndOrderType.None.
 */
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDTarget
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import javax.swing.tree.TreePath

/**
 * Drop target of a client's project view pane: finds the dragged source ([S]) and the node under the pointer ([T]),
 * and lets the subclass check and carry out the drop.
 */
abstract class DnDClientTarget<S : Any, T : Any>(protected val targetPane: AbstractProjectViewPane) : DnDTarget {
  abstract fun getSource(obj: Any): S?

  abstract fun getTarget(path: TreePath): T?

  abstract fun isApplicableFor(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType): Boolean

  abstract fun getTargetOrderType(target: T): RdDndTargetType

  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  private fun resolve(event: DnDEvent): Triple<S, T, RdDndActionType>? {
    val source = event.attachedObject?.let { getSource(it) } ?: return null
    val point = event.point ?: return null
    // Takes the closest row rather than the row exactly under the pointer, so a point below the
    // last row still targets that row. The result is null when the tree has no rows.
    val path = targetPane.tree?.getClosestPathForLocation(point.x, point.y) ?: return null
    val target = getTarget(path) ?: return null
    // A target of type Nothing accepts no drop, and the subclass is never asked about it.
    if (getTargetOrderType(target) == RdDndTargetType.Nothing) return null
    // COPY and LINK map directly, and any other action, null included, counts as Move.
    val actionType = when (event.action) {
      DnDAction.COPY -> RdDndActionType.Copy
      DnDAction.LINK -> RdDndActionType.Link
      else -> RdDndActionType.Move
    }
    return Triple(source, target, actionType)
  }

  override fun update(event: DnDEvent): Boolean {
    val (source, target, actionType) = resolve(event) ?: run {
      // Cleared so that a drop marked possible at an earlier position does not linger.
      event.isDropPossible = false
      return false
    }
    event.isDropPossible = isApplicableFor(source, target, RdDndOrderType.None, actionType)
    return false
  }

  override fun drop(event: DnDEvent) {
    val (source, target, actionType) = resolve(event) ?: return
    // Resolved and checked again because the drop event's point or action may differ from the last
    // update.
    if (isApplicableFor(source, target, RdDndOrderType.None, actionType)) execute(source, target, RdDndOrderType.None, actionType)
  }
}
