package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.content.Content
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import launcher.HostProject
import launcher.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.JComponent
import javax.swing.JLabel

class BackendToolWindowTest {
  private class TextContent(private var name: String) : Content {
    private val label = JLabel(name)
    override fun getComponent(): JComponent = label
    override fun getDisplayName(): String = name
    override fun setDisplayName(displayName: String) {
      name = displayName
    }
  }

  private class LogFactory : ToolWindowFactory {
    val contentRequests = ArrayList<ClientId>()

    override fun shouldBeAvailable(project: Project): Boolean = false

    override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
      contentRequests.add(ClientId.current)
      toolWindow.contentManager.addContent(TextContent("Server log"))
    }
  }

  @Test
  fun `a client's tool window is set up by its factory for that client and follows the client's state`() {
    val app = Launcher.loadPlugins()
    // opened without post-startup activities: the one of part 005 fails at first use (hidden strings)
    val project = HostProject(app, "tools", null).also { app.projects.add(it) }
    val session = app.openClientSession(ClientId("guest-tools"), ClientType.GUEST)
    val projectSession = ClientSessionsManager.getProjectSession(project, session.clientId)!!
    val model = BeToolWindow("Log", "Log", BeToolWindowPosition.Bottom, true, false)
    val factory = LogFactory()
    val toolWindow = BackendToolWindow("Log", projectSession, model, factory, LifetimeDefinition())

    toolWindow.init()

    assertFalse(toolWindow.isAvailable)
    assertEquals("Server log", toolWindow.title)
    toolWindow.contentManager
    assertEquals(listOf(session.clientId), factory.contentRequests)
    assertFalse(toolWindow.isVisible)
    model.state.set(BeToolWindowState.Visible)
    assertTrue(toolWindow.isVisible)
  }
}
