package com.jetbrains.thinclient.connection.services

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Holds the connection state the client is in (or moving to); the connection UI follows [state]. */
class ConnectionStateRequester {
  private val requested = MutableStateFlow<ConnectionStateKind>(ConnectionStateKind.NotConnected)

  val state: StateFlow<ConnectionStateKind> = requested.asStateFlow()

  suspend fun request(kind: ConnectionStateKind) {
    // Never suspends on a StateFlow. Requesting the state already held does not notify collectors
    // again.
    requested.emit(kind)
  }
}
