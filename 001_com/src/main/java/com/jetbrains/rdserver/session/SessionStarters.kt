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
    if (lifetime.isNotAlive) return
    listener.projectSessionStarted(projectSession.session)
  }
}

/** Marks the client's solution as started. */
internal class SolutionStartupCoroutine(private val solution: Solution) {
  suspend fun start() {
    SolutionStates.markStarted(solution)
  }
}

/** Tells the listener that the startup of the client's solution has been delivered. */
internal class StartupDeliveryCoroutine(
  private val listener: RemoteClientSessionListener,
  private val lifetime: LifetimeDefinition,
  private val projectSession: RemoteProjectSessionImpl,
  private val solution: Solution,
) {
  suspend fun start() {
    if (lifetime.isNotAlive) return
    listener.startupDelivered(projectSession.session, solution)
  }
}

internal object SolutionStates {
  private val started = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Solution, Boolean>())

  @Synchronized
  fun markStarted(solution: Solution) {
    started.add(solution)
  }

  @Synchronized
  fun isStarted(solution: Solution): Boolean = solution in started
}
