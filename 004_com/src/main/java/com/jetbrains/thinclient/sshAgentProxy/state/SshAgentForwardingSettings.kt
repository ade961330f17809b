package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

/** The client's SSH agent forwarding settings; switching forwarding is published on [SshAgentForwardingSettingsListener.TOPIC]. */
class SshAgentForwardingSettings {
  @Volatile
  var forwardingEnabled: Boolean = false
    set(value) {
      // Only a real change is published, so setting the same value notifies no one.
      if (field == value) return
      field = value
      // syncPublisher runs the listeners on the setter's thread before the setter returns.
      application.messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).forwardingEnabledChanged(value)
    }

  /** The user's last answer in the consent dialog (its choices are offered again). */
  @Volatile
  var lastDialogAuthState: AuthDialogState? = null

  /** Parameters the user allowed for the whole session: requests are answered with them without asking. */
  @Volatile
  var currentSessionParams: ConnectionParams? = null

  companion object {
    @JvmStatic
    fun getInstance(): SshAgentForwardingSettings = service()
  }
}
