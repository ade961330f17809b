package com.intellij.platform.split.connection.buffered

import kotlinx.coroutines.flow.MutableSharedFlow

/** Hot stream of [EngineValue]s shared by all collectors. */
internal class EventBus {
  /**
   * There is no replay, so collectors get only values emitted after they start. The 64 extra slots
   * let emit run ahead of slow collectors before it suspends.
   */
  val flow: MutableSharedFlow<EngineValue> = MutableSharedFlow(extraBufferCapacity = BUFFER_CAPACITY)

  private companion object {
    const val BUFFER_CAPACITY = 64
  }
}
