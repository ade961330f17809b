// Stand-in for the host platform's API: finds the open client sessions of the application and its projects.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import launcher.HostApplication
import launcher.HostProject

open class ClientSessionsManager {
  companion object {
    /**
     * Casts to the launcher's host types, so other applications or projects throw
     * ClassCastException here, unlike the platform.
     */
    private val app: HostApplication get() = ApplicationManager.getApplication() as HostApplication

    @JvmStatic
    fun getAppSession(clientId: ClientId): ClientAppSession? = app.appSessions.firstOrNull { it.clientId == clientId }

    @JvmStatic
    fun getAppSessions(kind: ClientKind): List<ClientAppSession> = app.appSessions.filter { kind.matches(it.type) }

    @JvmStatic
    fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? =
      (project as HostProject).projectSessions.firstOrNull { it.clientId == clientId }

    @JvmStatic
    fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
      (project as HostProject).projectSessions.filter { kind.matches(it.type) }
  }
}
