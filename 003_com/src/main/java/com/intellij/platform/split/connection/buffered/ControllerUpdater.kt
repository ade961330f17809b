package com.intellij.platform.split.connection.buffered

/** Tells [controller] each change of the connection's up/down signal. */
internal class ControllerUpdater(
  private val connection: BufferedConnection,
  private val controller: ConnectionController,
) {
  suspend fun run() {
    BooleanFlow(connection.signals).collect { controller.setConnected(it) }
  }
}
