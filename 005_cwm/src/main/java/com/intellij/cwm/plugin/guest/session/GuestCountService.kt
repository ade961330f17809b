package com.intellij.cwm.plugin.guest.session

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project

/** How many guests are in a project now. */
class GuestCountService(private val project: Project) {
  /**
   * Counted afresh on every read from the project's current guest sessions, and never cached.
   */
  val guestCount: Int
    get() = ClientSessionsManager.getProjectSessions(project, ClientKind.GUEST).count()
}
