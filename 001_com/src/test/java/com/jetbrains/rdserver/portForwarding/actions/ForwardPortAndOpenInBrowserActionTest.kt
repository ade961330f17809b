/*
 * Runs the registered ForwardPortAndOpenInBrowserAction under a connected controller session, with
 * a data context holding a project and a port suggestion. The test checks that the action reaches
 * PortForwardingManagerImpl. The call is expected to end in a LinkageError, and finding that class
 * in the error's stack trace is what shows the manager was reached.
 */
package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.client.ClientType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingDataKeys
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import launcher.HostProject
import launcher.Launcher
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.util.UUID

class ForwardPortAndOpenInBrowserActionTest {
  @Test
  fun `a suggested port is forwarded through the registered port forwarding manager`() {
    val app = Launcher.loadPlugins()
    app.openClientSession(ClientId("controller-ports"), ClientType.CONTROLLER)
    // The project is not added to app.projects; it reaches the action only through the data
    // context.
    val project = HostProject(app, "ports", null)
    val suggestion = Suggestion(UUID.randomUUID(), 8080, "web server")
    // Keys are matched by their names; any other key gives null, as if no value were there.
    val context = DataContext {
      when (it) {
        CommonDataKeys.PROJECT.name -> project
        PortForwardingDataKeys.SUGGESTION.name -> suggestion
        else -> null
      }
    }
    val action = ActionManager.getInstance().getAction("ForwardPortAndOpenInBrowserAction")

    // the manager's base class keeps its strings in a blank table: the job ends there
    val error = assertThrows<LinkageError> { action.actionPerformed(AnActionEvent(context, null, "PortForwarding", null)) }
    // The check searches the whole stack trace text, so the class may appear in any frame or
    // cause.
    assertTrue("PortForwardingManagerImpl" in error.stackTraceToString())
  }
}
