/*
 * Finds a file's node in a client's project view by matching the file's URL against the nodes the
 * host model holds, then has the pane select that node by id. Files whose node is not in the model
 * cannot be selected.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ide.SelectInContext
import com.intellij.ide.SelectInTarget
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.tree.TreePath

/** Selects a file's node in a client's project view pane (a node the pane has loaded). */
class ThinClientProjectViewSelectInTarget(private val pane: ThinClientProjectViewPane) : SelectInTarget {
  override fun canSelect(context: SelectInContext): Boolean =
    pane.binding.model.nodes.values.any { it.fileUrl == context.virtualFile.url }

  override fun selectIn(context: SelectInContext, requestFocus: Boolean) {
    selectIn(context.project, context.virtualFile, requestFocus)
  }

  fun selectIn(project: Project, file: VirtualFile, requestFocus: Boolean): Promise<TreePath> {
    // The first node with that URL wins; without one, the promise is rejected at once.
    val node = pane.binding.model.nodes.values.firstOrNull { it.fileUrl == file.url } ?: return Promises.rejectedPromise()
    return pane.select(node.id, requestFocus)
  }

  override fun toString(): String = pane.title
}
