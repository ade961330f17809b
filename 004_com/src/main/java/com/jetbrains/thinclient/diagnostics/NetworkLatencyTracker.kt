/*
 * Tracks the latest latency to the host as a read-only reactive property that starts at
 * NotInitialized. Each report starts a new sequential lifetime under the connection lifetime,
 * which cancels the staleness timer left by the previous report.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.rd.util.launchBackground
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.connection.timing.ReconnectTimings
import kotlinx.coroutines.delay

class NetworkLatencyTracker(connectionLifetime: Lifetime) {
  private val staleStatusCheckLifetimes = SequentialLifetimes(connectionLifetime)

  private val _networkLatency = Property<ThinClientNetworkLatency>(ThinClientNetworkLatency.NotInitialized)
  val networkLatency = _networkLatency as IPropertyView<ThinClientNetworkLatency>

  fun reportNetworkLatency(latency: Int) {
    val definition = staleStatusCheckLifetimes.next()

    // A negative latency means the host is unreachable, and no staleness timer is started for it.
    if (latency < 0) {
      _networkLatency.value = ThinClientNetworkLatency.NoConnectionToHost
    } else {
      _networkLatency.value = ThinClientNetworkLatency.Connected(latency);

      // unless a newer report restarts the lifetime, mark the value as stale after the timeout
      definition.launchBackground {
        // For example, a report of 40 shows Connected(40) until the delay passes with no newer
        // report, and then NoValueFromGateway(40).
        delay(ReconnectTimings.LATENCY_STALENESS.setting().value())
        _networkLatency.value = ThinClientNetworkLatency.NoValueFromGateway(latency)
      }
    }
  }
}
