package com.intellij.platform.split.connection.network.turn.data

import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/** A channel number bound on the TURN server to a peer address; a binding lasts ten minutes unless refreshed. */
class ChannelInfo(val channelNumber: Char, val peerAddress: InetSocketAddress) {
  val state: AtomicReference<ChannelState> = AtomicReference(ChannelState.UNBOUND)

  @Volatile
  private var expiresAtNanos: Long = System.nanoTime()

  fun updateChannelLifetimeFromNow() {
    expiresAtNanos = System.nanoTime() + CHANNEL_LIFETIME.inWholeNanoseconds
  }

  /** An active binding that ends within the refresh margin. */
  val isRefreshRequired: Boolean
    get() = state.get() == ChannelState.ACTIVE && expiresAtNanos - System.nanoTime() <= REFRESH_MARGIN.inWholeNanoseconds

  private companion object {
    val CHANNEL_LIFETIME = 10.minutes
    val REFRESH_MARGIN = 60.seconds
  }
}
