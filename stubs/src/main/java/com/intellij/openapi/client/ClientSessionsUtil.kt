// Stand-in for the host platform's API: the current client's session; iterating sessions.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.project.Project

object ClientSessionsUtil {
  /** The session of [ClientId.current] (the local session when that client has none). */
  @JvmStatic
  fun getCurrentSession(application: Application): ClientAppSession =
    ClientSessionsManager.getAppSession(ClientId.current)
    ?: ClientSessionsManager.getAppSession(ClientId.localId)
    ?: throw IllegalStateException("No client session in $application")

  /** The project session of [ClientId.current], or null. */
  @JvmStatic
  fun getCurrentSession(project: Project): ClientProjectSession? =
    ClientSessionsManager.getProjectSession(project, ClientId.current)

  /** Runs [action] for each session of [kind], with that session's client as the current one. */
  @JvmStatic
  fun forEachSession(application: Application, kind: ClientKind, action: (ClientAppSession) -> Unit) {
    for (session in ClientSessionsManager.getAppSessions(kind)) {
      ClientId.withClientId(session.clientId) { action(session) }
    }
  }
}
