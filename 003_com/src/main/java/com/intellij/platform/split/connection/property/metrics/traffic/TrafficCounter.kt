package com.intellij.platform.split.connection.property.metrics.traffic

import java.util.concurrent.atomic.AtomicLong

/**
 * Bytes sent and received by a protocol node in the last period closed by [tick].
 */
class TrafficCounter {
  /**
   * Running totals since the last tick. They are atomic because adds may come from several threads
   * while tick runs.
   */
  private val sentSinceTick = AtomicLong()
  private val receivedSinceTick = AtomicLong()

  /**
   * Volatile so readers on other threads see the last completed period without locking.
   */
  @Volatile
  var sentLastPeriod: Long = 0L
    private set

  @Volatile
  var receivedLastPeriod: Long = 0L
    private set

  fun addSent(numBytes: Long) {
    sentSinceTick.addAndGet(numBytes)
  }

  fun addReceived(numBytes: Long) {
    receivedSinceTick.addAndGet(numBytes)
  }

  /**
   * Closes a period. For example, addSent(100) and then addSent(50) followed by tick gives
   * sentLastPeriod 150. A second tick with no traffic in between gives 0.
   */
  fun tick() {
    // getAndSet reads and zeroes in one step, so each added byte lands in exactly one period. Sent
    // and received are swapped one after the other, so a byte added between the two calls can fall
    // into different periods for each direction.
    sentLastPeriod = sentSinceTick.getAndSet(0L)
    receivedLastPeriod = receivedSinceTick.getAndSet(0L)
  }
}
