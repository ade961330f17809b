package com.jetbrains.rdserver.protocol

import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rd.ide.model.Solution
import java.util.concurrent.CopyOnWriteArrayList

/** Told when a client's project models may start receiving messages. */
fun interface PerClientProtocolExtListener {
  fun solutionStarted(projectSession: RemoteProjectSessionImpl, solution: Solution)
}

/** Holds back protocol extension listeners of a client until its session has started, then delivers to them. */
class PerClientProtocolExtListenerManager {
  /**
   * These are copy-on-write lists, so each forEach walks a snapshot and a listener may add
   * listeners during delivery without an exception.
   */
  private val listeners = CopyOnWriteArrayList<PerClientProtocolExtListener>()
  private val started = CopyOnWriteArrayList<Pair<RemoteProjectSessionImpl, Solution>>()

  fun addListener(listener: PerClientProtocolExtListener) {
    listeners.add(listener)
    // Replays every session that started before this listener came, so a late listener misses
    // none.
    started.forEach { (session, solution) -> listener.solutionStarted(session, solution) }
  }

  fun startDeliveringMessages(projectSession: RemoteProjectSessionImpl, solution: Solution) {
    // The session is recorded before anyone is told, so a listener added during this delivery
    // still gets it through the replay in addListener.
    started.add(projectSession to solution)
    listeners.forEach { it.solutionStarted(projectSession, solution) }
  }
}
