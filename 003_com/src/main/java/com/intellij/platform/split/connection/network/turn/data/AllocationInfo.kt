package com.intellij.platform.split.connection.network.turn.data

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.ice4j.TransportAddress
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** An allocation on the TURN server: the relayed address, alive until it expires or is replaced. */
class AllocationInfo(val relayedAddress: TransportAddress, private val definition: LifetimeDefinition) {
  val lifetime: Lifetime get() = definition.lifetime

  @Volatile
  private var expiresAtNanos: Long = System.nanoTime()

  fun updateLifetime(duration: Duration) {
    // nanoTime is monotonic, so clock changes don't move the expiry. With 600 s granted, a refresh
    // is due after 540 s.
    expiresAtNanos = System.nanoTime() + duration.inWholeNanoseconds
  }

  /** The allocation ends within the refresh margin. */
  val isRefreshRequired: Boolean
    get() = expiresAtNanos - System.nanoTime() <= REFRESH_MARGIN.inWholeNanoseconds

  fun terminate() {
    definition.terminate()
  }

  private companion object {
    val REFRESH_MARGIN = 60.seconds
  }
}
