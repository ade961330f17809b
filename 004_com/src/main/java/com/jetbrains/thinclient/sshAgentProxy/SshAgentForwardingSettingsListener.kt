package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.messages.Topic

/** Told when SSH agent forwarding is switched on or off. */
interface SshAgentForwardingSettingsListener {
  fun forwardingEnabledChanged(enabled: Boolean)

  companion object {
    // JvmField exposes TOPIC to Java as a static field.
    @JvmField
    val TOPIC: Topic<SshAgentForwardingSettingsListener> = Topic.create("SSH agent forwarding settings", SshAgentForwardingSettingsListener::class.java)
  }
}
