/*
 * Tests two adapters of the buffered connection: BooleanFlow turns Signal values into booleans,
 * and ConnectionLauncher passes signals on to a ConnectionController while the connection sends
 * heartbeats.
 */
package com.intellij.platform.split.connection.buffered

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class FlowAdaptersTest {
  @Test
  fun `boolean flow maps signals`() = runBlocking {
    assertEquals(listOf(true, false), BooleanFlow(flowOf(Signal(true), Signal(false))).toList())
  }

  @Test
  fun `launcher updates the controller and sends heartbeats`() = runBlocking {
    // The 10 ms heartbeat interval keeps the wait for the first outgoing item short.
    val connection = BufferedConnection(heartbeatInterval = 10.milliseconds)
    val states = mutableListOf<Boolean>()
    val controller = object : ConnectionController {
      override fun setConnected(value: Boolean) {
        states += value
      }
    }
    coroutineScope {
      ConnectionLauncher(connection, controller).run(this)
      connection.signals.emit(Signal(true))
      // The 5 second timeout turns a missing heartbeat into a failure instead of a hang; an empty
      // outgoing item counts as the heartbeat.
      withTimeout(5_000) {
        assertTrue(connection.outgoing.receive().isEmpty())
      }
      // Cancelling the launched children lets coroutineScope return.
      coroutineContext.cancelChildren()
    }
    // Only the one emitted Signal(true) reached the controller.
    assertEquals(listOf(true), states)
  }
}
