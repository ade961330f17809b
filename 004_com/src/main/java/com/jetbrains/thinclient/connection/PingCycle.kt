package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.io.IOException
import java.net.Socket

/**
 * Logged under ConnectionInfo's category.
 */
private val LOG = logger<ConnectionInfo>()

/** While [scope] is active, measures once a second how long the host of [connectionInfo] takes to accept a connection. */
internal suspend fun pingCycle(connectionInfo: ConnectionInfo, scope: CoroutineScope) {
  // Checked once per round; delay also ends the loop by throwing when the scope is cancelled.
  while (scope.isActive) {
    val start = System.nanoTime()
    val reached = try {
      // Each probe opens and closes a fresh socket and waits at most 1000 ms. A
      // ConnectionException from address is no IOException and ends the cycle.
      Socket().use { it.connect(ConnectionFactory.address(connectionInfo.uri), 1000) }
      true
    }
    catch (_: IOException) {
      false
    }
    // Integer division, so 2_700_000 ns is logged as 2 ms. Only a reached host gets a time.
    LOG.debug("ping ${connectionInfo.uri}: " + if (reached) "${(System.nanoTime() - start) / 1_000_000} ms" else "no answer")
    delay(1000)
  }
}
