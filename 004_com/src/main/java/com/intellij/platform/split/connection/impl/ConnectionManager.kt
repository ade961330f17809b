package com.intellij.platform.split.connection.impl

import com.intellij.openapi.components.service

/**
 * The client's connection to its host as the rest of the client sees it: the current connection and the session it
 * carries.
 */
class ConnectionManager {
  /**
   * Volatile so readers on any thread see the connection that update() last installed.
   */
  @Volatile
  private var connection = Connection()

  fun currentConnection(): Connection = connection

  /** Starts over with a fresh connection (the target changed); [keepSession] carries the current session over. */
  fun update(keepSession: Boolean) {
    // Captured before replacement, so the carried-over session comes from the old connection, not
    // the fresh one.
    val previous = connection
    connection = Connection().also { if (keepSession) it.session = previous.session }
  }

  /** The handshake of the current connection: none, as connections here open with no handshake. */
  fun handshake(): Any? = null

  class Connection {
    @Volatile
    var session: Session? = null

    fun currentSession(): Session? = session
  }

  /** A session with the host, opened over a connection. */
  class Session(val host: String?)

  companion object {
    @JvmStatic
    fun getInstance(): ConnectionManager = service()
  }
}
