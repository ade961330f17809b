package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl

/**
 * The tool window manager a client's code sees: its own tool windows; the host's tool windows of the same id give
 * defaults such as the stripe button.
 */
open class BackendServerToolWindowManager(private val project: Project) : ToolWindowManagerImpl() {
  /** The host's own tool window of [id], if it has one. */
  fun getHostToolWindow(id: String): ToolWindow? {
    val hostManager = ClientId.withClientId(ClientId.localId) { ToolWindowManager.getInstance(project) }
    return if (hostManager === this) null else hostManager?.getToolWindow(id)
  }
}
