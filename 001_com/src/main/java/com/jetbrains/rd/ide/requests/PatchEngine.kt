package com.jetbrains.rd.ide.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchItem
import kotlinx.coroutines.CompletableDeferred

/** Where the changes of a patch are collected. */
class PatchChangeScope {
  /**
   * Guarded by this object's monitor, because both methods below are synchronized.
   */
  private val items = ArrayList<RdPatchItem>()

  @Synchronized
  fun pushChange(item: RdPatchItem) {
    items.add(item)
  }

  /**
   * Copies and empties the list in one locked step. A change pushed concurrently lands in this
   * batch or the next one, never in both or neither.
   */
  @Synchronized
  fun takeAll(): List<RdPatchItem> = ArrayList(items).also { items.clear() }
}

/** A session of the patch engine: changes pushed into it go to the client as one patch. */
class PatchSession(val name: String, val isAccumulating: Boolean) {
  /**
   * Each session has a scope of its own, so its changes never mix with the engine's defaultScope.
   */
  val changeScope: PatchChangeScope = PatchChangeScope()
  /**
   * Completed once, when the engine closes the session.
   */
  private val completed = CompletableDeferred<RdPatch>()

  fun buildPatchAndClear(): RdPatch = RdPatch(changeScope.takeAll())

  internal fun complete(patch: RdPatch) {
    completed.complete(patch)
  }

  /**
   * Suspends until the session is closed, and never returns if it never is.
   */
  suspend fun awaitCompleted(): RdPatch = completed.await()
}

/** Closes its session when closed. */
class PatchSessionToken(private val engine: PatchEngine, val session: PatchSession) : AutoCloseable {
  /**
   * Closing twice does nothing more, since closeSession ignores a session it no longer holds.
   */
  override fun close() {
    engine.closeSession(session)
  }
}

/** Collects host-side changes (text, carets, command boundaries) into patches sent to a client. */
open class PatchEngine {
  /**
   * Used as a stack: the last opened session is the current one. Guarded by the engine's monitor.
   */
  private val sessions = ArrayDeque<PatchSession>()
  private val defaultScope = PatchChangeScope()

  val hasActivePatch: Boolean
    @Synchronized get() = sessions.isNotEmpty()

  val currentSession: PatchSession?
    @Synchronized get() = sessions.lastOrNull()

  /** The scope of the current session; outside of a session changes go out one by one. */
  val currentChangeScope: PatchChangeScope
    @Synchronized get() = sessions.lastOrNull()?.changeScope ?: defaultScope

  fun softAssertThereIsNoActivePatch(reason: String) {
    if (hasActivePatch) LOG.warn("There is an active patch: $reason")
  }

  @Synchronized
  fun openAccumulatingSession(isCommand: Boolean, reason: String, session: ClientAppSession? = null): PatchSessionToken {
    // Sessions nest. A new one becomes current until it is closed, and isCommand is stored as
    // isAccumulating.
    val patchSession = PatchSession(reason, isCommand)
    sessions.addLast(patchSession)
    return PatchSessionToken(this, patchSession)
  }

  @Synchronized
  fun closeCurrentSession(reason: String) {
    val session = sessions.lastOrNull() ?: return
    closeSession(session)
  }

  @Synchronized
  internal fun closeSession(session: PatchSession) {
    // Sessions may be closed out of order. An unknown or already closed session is ignored, which
    // makes closing idempotent.
    if (!sessions.remove(session)) return
    // The patch holds everything pushed into the session's scope, and the scope is left empty.
    session.complete(session.buildPatchAndClear())
  }

  private companion object {
    val LOG = logger<PatchEngine>()
  }
}

/** The patch engine of a remote client. */
class RdPatchEngine : PatchEngine()
