package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowEP
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The tool window manager a client's code sees: its own tool windows, one for each tool window registered with the
 * host, made on first request for the client of [session]; the host's tool windows of the same id give defaults such as
 * the stripe button.
 */
open class BackendServerToolWindowManager(private val project: Project, private val session: ClientProjectSession) :
  ToolWindowManagerImpl() {
  private val lifetime = session.defineNestedLifetime()
  private val toolWindowsCreated = AtomicBoolean()

  override fun getToolWindow(id: String): ToolWindow? {
    createToolWindowsIfNeeded()
    return super.getToolWindow(id)
  }

  // not in the constructor: a tool window's init() asks for this manager as the client's service
  private fun createToolWindowsIfNeeded() {
    if (!BackendToolWindowHost.isEnabled() || !toolWindowsCreated.compareAndSet(false, true)) return
    for (bean in ToolWindowEP.extensionList) {
      val position = BeToolWindowPosition.values().firstOrNull { it.name.equals(bean.anchor, ignoreCase = true) }
                     ?: BeToolWindowPosition.Left
      val model = BeToolWindow(bean.id, bean.id, position, bean.canCloseContents, bean.secondary)
      val toolWindow = BackendToolWindow(bean.id, session, model, bean.getToolWindowFactory(), lifetime)
      registerToolWindow(toolWindow)
      toolWindow.init()
    }
  }

  /** The host's own tool window of [id], if it has one. */
  fun getHostToolWindow(id: String): ToolWindow? {
    val hostManager = ClientId.withClientId(ClientId.localId) { ToolWindowManager.getInstance(project) }
    return if (hostManager === this) null else hostManager?.getToolWindow(id)
  }
}
