package com.intellij.cwm.host.reporting

/** Reports guests joining and leaving a session to whoever created the session's join link. */
interface SessionListener {
  /**
   * The moniker and user subject may be null. The anonymised install id never is.
   */
  fun sendConnected(transport: String, clientAnonymizedInstallId: String, connectedClientMoniker: String?, connectedUserSubject: String?)

  fun sendDisconnected(transport: String, clientConnectionDurationInMillis: Long, disconnectReason: String,
                       clientAnonymizedInstallId: String, disconnectedClientMoniker: String?, disconnectedUserSubject: String?)
}
