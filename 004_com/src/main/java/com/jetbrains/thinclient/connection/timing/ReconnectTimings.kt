package com.jetbrains.thinclient.connection.timing

import com.intellij.openapi.components.service
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Timings of the client's connection: the pause between reconnection attempts and how long a latency report holds. */
class ReconnectTimings {
  /**
   * Read from the setting on each access, so nothing is cached here.
   */
  val reconnectDelay: Duration
    get() = RECONNECT_DELAY.setting().value()

  /** One timing; its setting holds the value. */
  class Timing(default: Duration) {
    private val setting = Setting(default)

    fun setting(): Setting = setting
  }

  class Setting(private val duration: Duration) {
    fun value(): Duration = duration
  }

  companion object {
    /**
     * Defaults are 1 s between reconnection attempts and 10 s until a latency report goes stale.
     */
    val RECONNECT_DELAY: Timing = Timing(1.seconds)

    val LATENCY_STALENESS: Timing = Timing(10.seconds)

    @JvmStatic
    fun getInstance(): ReconnectTimings = service()
  }
}
