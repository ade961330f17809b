package com.jetbrains.thinclient.diagnostics

/** What the client knows of the network latency to its host. */
sealed class ThinClientNetworkLatency {
  /** No report yet. */
  object NotInitialized : ThinClientNetworkLatency()

  /** The host can't be reached. */
  object NoConnectionToHost : ThinClientNetworkLatency()

  /** The latest report: [latency] ms. */
  data class Connected(val latency: Int) : ThinClientNetworkLatency()

  /** The last report ([latency] ms) is out of date: no newer one came. */
  data class NoValueFromGateway(val latency: Int) : ThinClientNetworkLatency()
}
