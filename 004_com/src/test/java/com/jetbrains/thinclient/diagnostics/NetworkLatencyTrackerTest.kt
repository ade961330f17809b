/*
 * Follows the tracker's latency states: not initialized at first, connected after a positive
 * report, a stale state keeping the last value once the staleness period has passed, and no
 * connection after a negative report.
 */
package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.timing.ReconnectTimings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class NetworkLatencyTrackerTest {
  @Test
  fun `a report holds until it goes stale, a negative one means no connection`() {
    val lifetime = LifetimeDefinition()
    val tracker = NetworkLatencyTracker(lifetime)
    assertEquals(ThinClientNetworkLatency.NotInitialized, tracker.networkLatency.value)

    tracker.reportNetworkLatency(42)
    assertEquals(ThinClientNetworkLatency.Connected(42), tracker.networkLatency.value)
    // Sleeps the configured staleness plus a 400 ms margin, so the stale state is reached.
    Thread.sleep(ReconnectTimings.LATENCY_STALENESS.setting().value().inWholeMilliseconds + 400)
    assertEquals(ThinClientNetworkLatency.NoValueFromGateway(42), tracker.networkLatency.value)

    tracker.reportNetworkLatency(-1)
    assertEquals(ThinClientNetworkLatency.NoConnectionToHost, tracker.networkLatency.value)
    lifetime.terminate()
  }
}
