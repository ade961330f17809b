package com.intellij.platform.split.connection.buffered

import kotlin.time.Duration
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow

/** Connection whose outgoing frames queue up until taken; [signals] tell whether the link is up. */
internal class BufferedConnection(val heartbeatInterval: Duration) {
  /**
   * With replay 1, a late collector gets the last signal at once.
   */
  val signals: MutableSharedFlow<Signal> = MutableSharedFlow(replay = 1)
  /**
   * The queue is unbounded, so send never suspends and frames pile up until taken.
   */
  val outgoing: Channel<ByteArray> = Channel(Channel.UNLIMITED)
}
