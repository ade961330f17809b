package com.intellij.platform.split.connection.buffered

/** Event published on an [EventBus]: a value, or the end of the stream with its result (null: unknown). */
internal sealed class EngineValue {
  class Next(val value: Any?) : EngineValue()
  class End(val result: Boolean?) : EngineValue()
}
