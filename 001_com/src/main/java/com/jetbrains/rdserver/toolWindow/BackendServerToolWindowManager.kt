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
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.reactive.valueOrDefault
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The tool window manager a client's code sees: its own tool windows, one for each tool window registered with the
 * host, made on first request for the client of [session]; the host's tool windows of the same id give defaults such as
 * the stripe button. Showing, hiding and activating one of its own tool windows sets the state of that window's model.
 */
open class BackendServerToolWindowManager(private val project: Project, private val session: ClientProjectSession) :
  ToolWindowManagerImpl() {
  private val lifetime = session.defineNestedLifetime()
  private val toolWindowsCreated = AtomicBoolean()
  private val models = ConcurrentHashMap<String, BeToolWindow>()

  override fun getToolWindow(id: String): ToolWindow? {
    createToolWindowsIfNeeded()
    return super.getToolWindow(id)
  }

  // not in the constructor: a tool window's init() asks for this manager as the client's service
  private fun createToolWindowsIfNeeded() {
    // When the feature is off, the flag stays unset, so the tool windows are created on a later
    // call once it is on. compareAndSet lets only the first caller create them; others return at
    // once, even before that caller finishes.
    if (!BackendToolWindowHost.isEnabled() || !toolWindowsCreated.compareAndSet(false, true)) return
    for (bean in ToolWindowEP.extensionList) {
      // The anchor is matched by name, ignoring case; a missing or unknown anchor falls back to
      // Left.
      val position = BeToolWindowPosition.values().firstOrNull { it.name.equals(bean.anchor, ignoreCase = true) }
                     ?: BeToolWindowPosition.Left
      // The tool window id also serves as the model's title.
      val model = BeToolWindow(bean.id, bean.id, position, bean.canCloseContents, bean.secondary)
      // The model is stored before init, so show, hide or activate calls made during init already
      // find it.
      models[bean.id] = model
      val toolWindow = BackendToolWindow(bean.id, session, model, bean.getToolWindowFactory(), lifetime)
      registerToolWindow(toolWindow)
      toolWindow.init()
    }
  }

  override fun showToolWindow(id: String) {
    // Ids without a per-client model go to the host implementation unchanged.
    val model = models[id] ?: return super.showToolWindow(id)
    // Only a hidden window is made visible, and an unset state counts as hidden. An active window
    // stays active.
    if (model.state.valueOrDefault(BeToolWindowState.Hidden) == BeToolWindowState.Hidden) {
      model.state.set(BeToolWindowState.Visible)
    }
  }

  override fun hideToolWindow(id: String, hideSide: Boolean) {
    // The model is set to Hidden first, and the host implementation still runs afterwards.
    models[id]?.state?.set(BeToolWindowState.Hidden)
    super.hideToolWindow(id, hideSide)
  }

  override fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    models[id]?.let { model ->
      for (other in models.values) {
        // At most one per-client window is Active: the previously active one drops to Visible.
        if (other !== model && other.state.valueOrNull == BeToolWindowState.Active) other.state.set(BeToolWindowState.Visible)
      }
      model.state.set(BeToolWindowState.Active)
    }
    super.activateToolWindow(id, runnable, autoFocusContents)
  }

  /** The host's own tool window of [id], if it has one. */
  fun getHostToolWindow(id: String): ToolWindow? {
    // Looks up the manager as the local client. If that gives back this manager, there is no
    // separate host manager, and null is returned.
    val hostManager = ClientId.withClientId(ClientId.localId) { ToolWindowManager.getInstance(project) }
    return if (hostManager === this) null else hostManager?.getToolWindow(id)
  }
}
