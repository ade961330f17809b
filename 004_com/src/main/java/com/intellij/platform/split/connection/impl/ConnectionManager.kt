package com.intellij.platform.split.connection.impl

import com.intellij.openapi.components.service

/**
 * The client's connection to its host as the rest of the client sees it: the current connection, the session it
 * carries and the handshake that opened it.
 */
class ConnectionManager {
  @Volatile
  private var connection = Connection()

  fun currentConnection(): Connection = connection

  /** Starts over with a fresh connection (the target changed); [keepSession] carries the current session over. */
  fun update(keepSession: Boolean) {
    val previous = connection
    connection = Connection().also { if (keepSession) it.session = previous.session }
  }

  /** The handshake of the current connection, or null before one was made. */
  fun handshake(): Handshake? = connection.handshake

  class Connection {
    @Volatile
    var session: Session? = null

    @Volatile
    var handshake: Handshake? = null

    fun currentSession(): Session? = session
  }

  /** A session with the host, opened over a connection. */
  class Session(val host: String?)

  /** What both sides told each other when the connection opened. */
  data class Handshake(val serverBuild: String, val clientBuild: String)

  companion object {
    @JvmStatic
    fun getInstance(): ConnectionManager = service()
  }
}
