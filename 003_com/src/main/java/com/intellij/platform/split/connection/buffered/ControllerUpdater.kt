package com.intellij.platform.split.connection.buffered

/** Tells [controller] each change of the connection's up/down signal. */
internal class ControllerUpdater(
  private val owner: BufferedConnection,
  private val controller: ConnectionController,
) {
  suspend fun run() {
    BooleanFlow(owner.signals).collect { controller.setConnected(it) }
  }
}
