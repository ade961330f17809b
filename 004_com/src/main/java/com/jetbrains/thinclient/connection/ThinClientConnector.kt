package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.connection.errors.ConnectionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.Socket
import kotlin.time.Duration

/** Connects the client to its host: one attempt at a time, each in a lifetime of [lifetimes]. */
class ThinClientConnector(connectionLifetime: Lifetime, host: String?) {
  val context: Context = Context(SessionInfo(host), PingInfo())

  /**
   * Starting a lifetime from this ends the one before, so only one attempt lives at a time.
   */
  val lifetimes: SequentialLifetimes = SequentialLifetimes(connectionLifetime)

  /** Opens a connection to [info]'s host, closed when [lifetime] ends; fails with [ConnectionException]. */
  suspend fun connect(lifetime: Lifetime, info: ConnectionInfo) {
    // Counted before the attempt, so failed attempts count too.
    context.session.retries++
    val socket = withContext(Dispatchers.IO) {
      val socket = Socket()
      try {
        // Blocking, hence the IO dispatcher; no timeout is given here.
        socket.connect(ConnectionFactory.address(info.uri))
      }
      catch (e: IOException) {
        // Closed here because on failure the socket never leaves this block.
        socket.close()
        throw ConnectionException("Cannot connect to ${info.uri}", e)
      }
      socket
    }
    // If the lifetime has already ended, no handler is registered, so the socket is closed at once
    // instead of staying open.
    if (!lifetime.onTerminationIfAlive { socket.close() }) socket.close()
  }

  /** Reports a reconnection that took [duration] to the log. */
  fun reportReconnection(duration: Duration) {
    LOG.info("reconnected: host=${context.session.host} retries=${context.session.retries} duration=$duration")
  }

  fun log(logger: Logger, message: String, error: Throwable? = null) {
    // Errors go to warn with their stack trace, plain messages to info.
    if (error == null) logger.info(message) else logger.warn(message, error)
  }

  class Context(val session: SessionInfo, val ping: PingInfo)

  class SessionInfo(val host: String?) {
    @Volatile
    var retries: Int = 0
  }

  /** Round trip times in ms: measured directly and through the UI thread (null: not measured). */
  class PingInfo {
    val pingDirect: Property<Int?> = Property(null)
    val pingUiThread: Property<Int?> = Property(null)
  }

  companion object {
    val LOG: Logger = logger<ThinClientConnector>()
  }
}
