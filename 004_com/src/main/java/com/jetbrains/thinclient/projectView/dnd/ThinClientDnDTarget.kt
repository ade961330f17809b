/*
 * Handles drops onto the thin client's project view tree by sending each accepted drop to the
 * backend as a request. getSource turns an incoming drag object into either a local file list or a
 * set of project view item ids, and getTarget picks the tree node under the path. isApplicableFor
 * filters out self-drops. execute builds the matching request and schedules it through the pane.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException
import javax.swing.tree.TreePath

internal class ThinClientDnDTarget(
  private val pane: ThinClientProjectViewPane,
) : DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {


  override fun getSource(obj: Any): ThinClientDndAttachedObject? = extractSupportedSourceOrNull(obj)

  /**
   * A path whose last component is not a thin client node yields null.
   */
  override fun getTarget(path: TreePath): ThinClientProjectViewNode? = path.lastPathComponent as? ThinClientProjectViewNode

  /**
   * A drop is rejected only when the single-id comparison is equal. Example: ids [5] onto node 5
   * is rejected, while [5, 6] onto node 5 passes. If the target id is null, every source without
   * exactly one id is rejected, local files included.
   */
  override fun isApplicableFor(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    orderType: RdDndOrderType,
    actionType: RdDndActionType,
  ): Boolean {
    // a single project view item can't be dropped onto itself
    return (source as? ThinClientDndAttachedObject.ProjectViewItems)?.ids?.singleOrNull() != target.id
  }

  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType {
    // Falls back to Default when the node has no descriptor or the descriptor gives no type.
    return target.descriptor?.dndTargetType ?: RdDndTargetType.Default
  }


  override fun execute(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    orderType: RdDndOrderType,
    actionType: RdDndActionType,
  ) {
    // Nodes without an id get no request, since both request kinds need a target id.
    val targetId = target.id ?: return
    when (source) {
      is ThinClientDndAttachedObject.LocalFiles -> {
        // Each path becomes a remote file address. A missing or failed transferable, or an empty
        // list, returns without sending anything.
        val files = source
          .filesTransferable
          .let { transferable ->
            // the dropped file list, or null if the transferable doesn't provide one
            if (transferable == null || !transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) null
            else try {
              transferable.getTransferData(DataFlavor.javaFileListFlavor) as? List<File>
            }
            catch (e: UnsupportedFlavorException) {
              null
            }
            catch (e: IOException) {
              null
            }
          }
          ?.map { it.absolutePath.toRemoteFileAddress() }
          ?.ifEmpty { return@execute }
          ?: return@execute

        DndFileFromClientFsToBackend(
          files,
          targetId,
          actionType,
          orderType
        ).scheduleRunDndActionOnBackend(pane)
      }

      is ThinClientDndAttachedObject.ProjectViewItems -> {
        // Item ids are sent as given, with the same action and order types.
        DndItemsInsideSelf(
          source.ids,
          targetId,
          actionType,
          orderType
        ).scheduleRunDndActionOnBackend(pane)
      }
    }
  }


  private fun extractSupportedSourceOrNull(obj: Any): ThinClientDndAttachedObject? {
    // Objects that are already wrapped pass through unchanged.
    if (obj is ThinClientDndAttachedObject) return obj
    // Native events qualify only when they offer a file list. Any other payload yields null.
    if (obj is DnDNativeTarget.EventInfo && obj.isFileFromLocalFileSystem()) {
      return ThinClientDndAttachedObject.LocalFiles(obj.transferable)
    }
    return null
  }

  /**
   * Only the flavor is checked here; the files are read later in execute.
   */
  private fun DnDNativeTarget.EventInfo.isFileFromLocalFileSystem(): Boolean =
    transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
}
