package com.intellij.cwm.host.guest

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.connection.HostConnectionManager

/** Accepts guests' connections to a project. Accepting connections is host machinery outside this code base. */
interface GuestConnectionService {
  val connectionManager: HostConnectionManager

  companion object {
    /**
     * Resolved as a project service, so each project has its own instance.
     */
    fun getInstance(project: Project): GuestConnectionService = project.service()
  }
}
