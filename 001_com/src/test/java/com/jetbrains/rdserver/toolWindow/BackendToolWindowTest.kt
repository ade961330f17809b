/*
 * Checks tool windows per guest. ToolWindowManager, asked while a guest's client id is current,
 * returns a BackendToolWindow built from the registered LogFactory for that guest. Each guest's
 * window keeps its own visible and active state. TextContent is a minimal Content with a label and
 * a renamable display name. LogFactory adds one named after the current client id, which the
 * window's title must show.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.ui.content.Content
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
    /**
     * The label keeps the first name; setDisplayName changes only what getDisplayName returns.
     */
    private val label = JLabel(name)
    override fun getComponent(): JComponent = label
    override fun getDisplayName(): String = name
    override fun setDisplayName(displayName: String) {
      name = displayName
    }
  }

  /** Registered in the test plugin.xml as tool window "Log". */
  class LogFactory : ToolWindowFactory {
    /**
     * The built window's isAvailable is expected to follow this false.
     */
    override fun shouldBeAvailable(project: Project): Boolean = false

    override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
      // Runs while the window is built, so ClientId.current is the client it is built for;
      // guest-tools gives "Log of guest-tools".
      toolWindow.contentManager.addContent(TextContent("Log of ${ClientId.current.value}"))
    }
  }

  @Test
  fun `a guest gets its own tool window of each registered one, its content made for that guest`() {
    val app = Launcher.loadPlugins()
    // opened without post-startup activities: the one of part 005 fails at first use (hidden strings)
    val project = HostProject(app, "tools", null).also { app.projects.add(it) }
    val session = app.openClientSession(ClientId("guest-tools"), ClientType.GUEST)

    // withClientId makes the guest's id current for the lookup, which is what picks that guest's
    // window.
    val toolWindow = ClientId.withClientId(session.clientId) { ToolWindowManager.getInstance(project).getToolWindow("Log") }

    toolWindow as BackendToolWindow
    // BOTTOM is expected even though LogFactory sets no anchor.
    assertEquals(ToolWindowAnchor.BOTTOM, toolWindow.anchor)
    assertFalse(toolWindow.isAvailable)
    assertEquals("Log of guest-tools", toolWindow.title)
  }

  @Test
  fun `a guest's tool window shows, activates and hides without touching another guest's`() {
    val app = Launcher.loadPlugins()
    val project = HostProject(app, "tools", null).also { app.projects.add(it) }
    val log = listOf("guest-a", "guest-b").map { id ->
      val session = app.openClientSession(ClientId(id), ClientType.GUEST)
      // !! fails the test at once if a guest gets no Log window.
      ClientId.withClientId(session.clientId) { ToolWindowManager.getInstance(project).getToolWindow("Log")!! }
    }

    log[0].show(null)
    assertTrue(log[0].isVisible)
    // show alone makes the window visible without activating it.
    assertFalse(log[0].isActive)
    log[0].activate(null, true, true)
    assertTrue(log[0].isActive)
    // Guest b's window stays hidden while guest a's is shown and active.
    assertFalse(log[1].isVisible)
    log[0].hide(null)
    assertFalse(log[0].isVisible)
    // Hiding clears the active state as well as visibility.
    assertFalse(log[0].isActive)
  }
}
