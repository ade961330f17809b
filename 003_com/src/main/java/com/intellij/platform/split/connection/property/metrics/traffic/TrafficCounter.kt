package com.intellij.platform.split.connection.property.metrics.traffic

import java.util.concurrent.atomic.AtomicLong

/**
 * Bytes sent and received by a protocol node: running totals, and the amounts of the last
 * period closed by [tick].
 */
class TrafficCounter {
  private val sent = AtomicLong()
  private val received = AtomicLong()
  private val sentSinceTick = AtomicLong()
  private val receivedSinceTick = AtomicLong()

  val sentBytes: Long get() = sent.get()
  val receivedBytes: Long get() = received.get()

  @Volatile
  var sentLastPeriod: Long = 0L
    private set

  @Volatile
  var receivedLastPeriod: Long = 0L
    private set

  fun addSent(numBytes: Long) {
    sent.addAndGet(numBytes)
    sentSinceTick.addAndGet(numBytes)
  }

  fun addReceived(numBytes: Long) {
    received.addAndGet(numBytes)
    receivedSinceTick.addAndGet(numBytes)
  }

  fun tick() {
    sentLastPeriod = sentSinceTick.getAndSet(0L)
    receivedLastPeriod = receivedSinceTick.getAndSet(0L)
  }
}
