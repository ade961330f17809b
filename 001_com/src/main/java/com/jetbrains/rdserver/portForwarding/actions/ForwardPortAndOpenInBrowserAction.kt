/*
 * Forwards the port of a port-forwarding suggestion taken from the data context, then opens the
 * forwarded port in a browser. Update and perform both stop early unless
 * OpenInBrowserAction.token() is non-null, and the action stays visible only while the suggested
 * host port is not yet forwarded.
 */
package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingDataKeys

internal class ForwardPortAndOpenInBrowserAction : DumbAwareAction() {

  companion object {
    private const val textKey = ""
  }

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  override fun update(e: AnActionEvent) {
    // Returning here leaves the presentation as it was.
    if (OpenInBrowserAction.token() == null) return

    val suggestion = e.dataContext.getData(PortForwardingDataKeys.SUGGESTION)
    if (suggestion == null) return

    val isPortForwarded = ForwardPortAction.isPortForwarded(suggestion.suggestedHostPort)
    e.presentation.isVisible = !isPortForwarded

    e.presentation.setText(PlatformSplitBundle.message(textKey))
  }

  override fun actionPerformed(e: AnActionEvent) {
    if (OpenInBrowserAction.token() == null) return

    val suggestion = e.dataContext.getData(PortForwardingDataKeys.SUGGESTION) ?: return
    val project = e.project ?: return
    // Stops quietly if forwarding yields no port.
    val forwardedPort = ForwardPortAction.forwardPortForSuggestion(suggestion, project) ?: return

    // The browser opens on a later event-dispatch turn, after forwarding has returned.
    application.invokeLater {
      OpenInBrowserAction.openInBrowser(forwardedPort)
    }

  }
}
