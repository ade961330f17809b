package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.impl.ConnectionManager
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.errors.RemoteDevError
import com.jetbrains.thinclient.session.ConnectionSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.net.URI
import kotlin.jvm.internal.Ref

/**
 * Connects the client to the links it is asked to open, one connection at a time, and tracks the connection until it
 * closes or the loop is terminated.
 */
class LinkConnectionLoop(val userName: String?) {
  /**
   * Holds up to 16 unserved requests; further ones are refused, not queued.
   */
  private val requests = Channel<LinkRequest>(16)
  /**
   * A flag rather than an event, so a termination before the loop runs still stops it.
   */
  private val terminated = MutableStateFlow(false)

  /** Queues [request]; false when the queue is full. */
  fun request(request: LinkRequest): Boolean = requests.trySend(request).isSuccess

  fun terminate() {
    terminated.value = true
  }

  /** Serves the requests until the loop is terminated; the connection being tracked then ends too. */
  suspend fun runConnectionTrackerLoop(scope: CoroutineScope) {
    // Handed to the collector; whatever connection it leaves here is cancelled on termination.
    val lastConnection = Ref.ObjectRef<ConnectionProcess?>()
    val lastLink = Ref.ObjectRef<URI?>()
    coroutineScope {
      val collecting = launch { requests.receiveAsFlow().collect(ConnectionTrackerCollector(lastConnection, lastLink, this@LinkConnectionLoop, scope)) }
      // Suspends until terminate is called, then stops taking requests before the last connection
      // is ended.
      terminated.first { it }
      collecting.cancel()
      // Null when no connection was ever started.
      lastConnection.element?.job?.cancel()
    }
  }

  /** Tracks [session] until it closes; a failure is handled like the host reported it. */
  suspend fun trackConnection(connection: MutableStateFlow<ConnectionInfo>, session: ConnectionSession) {
    val manager = ConnectionManager.getInstance()
    // Registered for the whole wait and cleared in finally, even on cancellation or an error other
    // than RemoteDevError.
    manager.currentConnection().session = ConnectionManager.Session(connection.value.uri.host)
    try {
      // Only RemoteDevError is handled here; any other exception reaches the caller.
      session.awaitClosed()
    }
    catch (e: RemoteDevError) {
      handleConnectionFailure(e)
    }
    finally {
      manager.currentConnection().session = null
    }
  }

  internal suspend fun handleConnectionFailure(e: Throwable) {
    when (e) {
      is RemoteDevError -> HandleConnectionFailureRemoteError(e, this).invokeSuspend()
      is OtherControllerConnected -> HandleConnectionFailureOtherController(this).invokeSuspend()
      else -> {
        // Any failure other than the two known kinds stops the whole loop.
        logger.warn("Connection failed", e)
        terminate()
      }
    }
  }

  /** Another client took control of the host. */
  class OtherControllerConnected : Exception()

  /** Connect to [url]. */
  class NewConnection(val url: URI) : LinkRequest()

  /** Drop the current connection. */
  object Disconnect : LinkRequest()

  /** The connection being tracked: its target (which a later link to the same host may change) and the tracking job. */
  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionInfo>, val job: Job)

  companion object {
    val logger: Logger = logger<LinkConnectionLoop>()
  }
}
