package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.internal.BackendPortForwardingManager
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

/** Opens forwarded ports in the browser of the controlling client. */
object OpenInBrowserAction {
  /** The client that would open the browser: the controller's client id, null when no controller is connected. */
  fun token(): Any? = ApplicationManager.getApplication().getControllerSessionOrNull()?.clientId

  /** Asks the controlling client to open the local end of [port] in its browser. */
  fun openInBrowser(port: ForwardedPort) {
    // With no connected controller there is no browser to ask, so nothing is sent.
    val session = ApplicationManager.getApplication().getControllerSessionOrNull() ?: return
    session.protocol.portForwardingModel.openInBrowser.fire("http://localhost:${port.counterpartPortNumber}")
  }
}

/** Forwards suggested ports. */
object ForwardPortAction {
  /**
   * When there is no manager service, the list is empty.
   */
  private fun ports(): List<ForwardedPort> =
    ApplicationManager.getApplication().getService(PortForwardingManager::class.java)?.getPorts().orEmpty()

  /**
   * Matched against the host-side target port, not the client's counterpart.
   */
  fun isPortForwarded(hostPort: Int): Boolean = ports().any { it.targetPortNumber == hostPort }

  /** Forwards the suggested host port for all clients; the forwarded port, or null when it was not forwarded. */
  fun forwardPortForSuggestion(suggestion: Suggestion, project: Project): ForwardedPort? {
    val manager = ApplicationManager.getApplication().getService(PortForwardingManager::class.java)
    val presentation = PortPresentation(null, suggestion.description)
    // Only the backend manager can forward, and forwardPort requires the event dispatch thread.
    // Any other manager, or a failed result, gives null.
    val result = (manager as? BackendPortForwardingManager)?.forwardPort(suggestion.suggestedHostPort, presentation)
    return (result as? PortForwardingResult.Success)?.port
  }
}
