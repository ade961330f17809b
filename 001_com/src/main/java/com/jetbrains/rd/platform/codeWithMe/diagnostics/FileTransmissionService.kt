package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service

/** Transfers files (e.g. logs) between the host and the client of a session. */
class FileTransmissionService {
  companion object {
    /**
     * One instance per client session, taken from the session's service container.
     */
    fun getInstance(session: ClientAppSession): FileTransmissionService = session.service()
  }
}
