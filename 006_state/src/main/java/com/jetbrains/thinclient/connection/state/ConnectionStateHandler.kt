package com.jetbrains.thinclient.connection.state

import com.intellij.platform.split.connection.state.ConnectionStateHolder
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope

/**
 * Base of the thin client's connection-state handlers: a [ConnectionStateHolder] whose states are handed in through
 * [handleConnectionState]; a state that is a valid transition becomes the current one and is handed to
 * [onConnectionStateChanged].
 */
abstract class ConnectionStateHandler(scope: CoroutineScope) : ConnectionStateHolder(scope) {
  /**
   * The tag is the concrete subclass's simple name.
   */
  override fun getLogTag(): String = javaClass.simpleName

  suspend fun handleConnectionState(state: ConnectionStateKind) {
    publishState(state)
  }

  abstract suspend fun onConnectionStateChanged(newState: ConnectionStateKind)

  override suspend fun onStateChanged(state: ConnectionStateKind) {
    onConnectionStateChanged(state)
  }

  /**
   * Termination takes the same path as any other state. It reaches onConnectionStateChanged only
   * if the holder accepts it as a valid transition.
   */
  override suspend fun terminate(exitCode: Int, message: String?) {
    handleConnectionState(ConnectionStateKind.Terminated(exitCode, message))
  }
}
