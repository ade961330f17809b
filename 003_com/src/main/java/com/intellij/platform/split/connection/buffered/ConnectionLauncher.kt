/*
 * Starts controller updating and heartbeat sending as two sibling coroutines in a caller-supplied
 * scope, both sharing one connection.
 */
package com.intellij.platform.split.connection.buffered

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ConnectionLauncher(
  private val connection: BufferedConnection,
  private val controller: ConnectionController,
) {
  /**
   * Returns right after launching both jobs, which belong to scope and are cancelled along with
   * it.
   */
  suspend fun run(scope: CoroutineScope) {
    scope.launch {
      ControllerUpdater(connection, controller).run()
    }
    scope.launch {
      HeartbeatSender(connection).run()
    }
  }
}
