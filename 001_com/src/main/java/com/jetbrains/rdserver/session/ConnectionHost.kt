package com.jetbrains.rdserver.session

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.F.F.A.i
import com.intellij.platform.split.connection.wire.Wire
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdserver.connection.ClientConnection
import com.jetbrains.rdserver.connection.ConnectionState
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.CompletableFuture

/** A client that wants to connect: its id and the name shown to the host's user. */
data class ClientDescriptor(val identifier: String, val displayName: String)

/** The host side of client connections: it admits them and sets up their sessions. */
interface ConnectionHost {
  /** Asks the host's user (when needed) whether [client] may connect; completes [state] with the answer. */
  fun askForConfirmationIfNeeded(clientId: String, client: ClientDescriptor, wire: Wire, state: CompletableFuture<ConnectionState>)

  /** Sets up the session of a client over [wire]; [scheduler] runs the protocol's handlers. */
  fun setupConnection(lifetime: Lifetime, wire: Wire, scheduler: IScheduler, reconnect: Boolean)

  fun remove(connection: ClientConnection)
}

/** Waits for the first wire that comes in on [listener]'s endpoint while [lifetime] lives. */
internal suspend fun awaitConnection(listener: i, lifetime: Lifetime): Wire {
  val result = CompletableDeferred<Wire>()
  val forwarding = AwaitingListener.of(listener)
  // The waiter is registered before the wait begins, so a wire accepted right after this line
  // still reaches it.
  forwarding.waiters.add(result)
  // Ending the lifetime cancels the deferred, so await throws CancellationException instead of
  // waiting forever.
  lifetime.onTermination { result.cancel() }
  try {
    return result.await()
  }
  finally {
    // The waiter is removed on every exit (a wire, cancellation or failure), so later wires are
    // not offered to a waiter that nobody awaits.
    forwarding.waiters.remove(result)
  }
}

/** A listener that hands incoming wires on to those waiting for one. */
internal class AwaitingListener : i {
  val waiters = java.util.concurrent.CopyOnWriteArrayList<CompletableDeferred<Wire>>()

  override fun wireAccepted(wire: Wire) {
    // Offers the wire to waiters in order until one takes it. complete returns false for a
    // deferred that is already done or cancelled. With no waiters, the wire goes to no one.
    waiters.firstOrNull { it.complete(wire) }
  }

  companion object {
    fun of(listener: i): AwaitingListener =
      listener as? AwaitingListener ?: throw IllegalArgumentException("$listener does not hand on wires")
  }
}

internal object LogProvider {
  /**
   * Logs under the ConnectionHost class name.
   */
  private val logger = Logger.getInstance(ConnectionHost::class.java)

  fun getLogger(): Logger = logger
}
