package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.util.lifetime.Lifetime

/** Told when a client session has its protocol to the host (registered as an extension). */
interface ClientSessionListener {
  /** The session is connected for [lifetime]. */
  fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {}

  companion object {
    /**
     * JvmField lets Java read EP_NAME as a static field. The id must match the extension point's
     * registration.
     */
    @JvmField
    val EP_NAME: ExtensionPointName<ClientSessionListener> = ExtensionPointName("com.intellij.rdclient.clientSessionListener")
  }
}
