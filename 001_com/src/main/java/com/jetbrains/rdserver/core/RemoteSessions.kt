package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.Solution
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The application-level session of a remote client. */
class RemoteAppSessionImpl(val session: ClientAppSession) {
  val clientId: ClientId get() = session.clientId
}

/** The project-level session of a remote client. */
class RemoteProjectSessionImpl(val session: ClientProjectSession, private val preloadedServices: List<Class<*>> = emptyList()) {
  /** Creates the per-client services that should exist before the client asks for them, in [scope]. */
  fun preloadServices(scope: CoroutineScope) {
    // With no preloaded services nothing is launched.
    for (serviceClass in preloadedServices) {
      // Each service is requested in its own coroutine, and none is awaited, so this returns
      // before the services exist.
      scope.launch { session.getService(serviceClass) }
    }
  }
}

/** Told of the stages of a remote client's session start. */
interface RemoteClientSessionListener {
  /**
   * Every method has an empty default, so a listener overrides only the stages it needs.
   */
  fun projectSessionStarted(session: ClientProjectSession) {}

  fun solutionStarted(session: ClientProjectSession, solution: Solution) {}

  fun startupDelivered(session: ClientProjectSession, solution: Solution) {}
}
