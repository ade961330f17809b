package com.jetbrains.thinclient.connection.services

import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.impl.ConnectionManager

/** Finds the services of the client's connection. */
class ConnectionServiceLocator {
  /**
   * Looked up on every call, not cached.
   */
  fun connectionManager(): ConnectionManager = ConnectionManager.getInstance()

  companion object {
    // An application-level service; stateRequester is likewise looked up on each access.
    @JvmStatic
    fun get(): ConnectionServiceLocator = service()

    /** Where the connection loop asks for the connection state it moves to. */
    val stateRequester: ConnectionStateRequester
      get() = service()
  }
}
