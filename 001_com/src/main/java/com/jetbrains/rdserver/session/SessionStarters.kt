package com.jetbrains.rdserver.session

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

/** Starts the project session of a client: tells the listener, unless the session's lifetime has ended. */
internal class ProjectSessionStarter(
  private val listener: RemoteClientSessionListener,
  private val lifetime: LifetimeDefinition,
  private val projectSession: RemoteProjectSessionImpl,
) {
  suspend fun start() {
    // A session whose lifetime has already ended is not announced to the listener.
    if (lifetime.isNotAlive) return
    listener.projectSessionStarted(projectSession.session)
  }
}

/** The startup step of the client's solution; on the host it has nothing to do. */
internal class SolutionStartupCoroutine(solution: Solution) {
  /**
   * Does nothing; [solution] is not kept.
   */
  suspend fun start() {}
}

/** Tells the listener that the startup of the client's solution has been delivered. */
internal class StartupDeliveryCoroutine(
  private val listener: RemoteClientSessionListener,
  private val lifetime: LifetimeDefinition,
  private val projectSession: RemoteProjectSessionImpl,
  private val solution: Solution,
) {
  suspend fun start() {
    // Same rule as ProjectSessionStarter: once the lifetime has ended, the startup is not
    // reported.
    if (lifetime.isNotAlive) return
    listener.startupDelivered(projectSession.session, solution)
  }
}
