package com.intellij.platform.split.connection.buffered

import kotlinx.coroutines.delay

/** Queues an empty frame on the connection every heartbeat interval. */
internal class HeartbeatSender(private val connection: BufferedConnection) {
  suspend fun run() {
    while (true) {
      delay(connection.heartbeatInterval)
      // Every heartbeat is the same empty array. The loop ends only when the coroutine is
      // cancelled in delay or send.
      connection.outgoing.send(HEARTBEAT)
    }
  }

  companion object {
    val HEARTBEAT: ByteArray = ByteArray(0)
  }
}
