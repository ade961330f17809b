package com.intellij.platform.split.connection.buffered

import kotlinx.coroutines.flow.FlowCollector

/** Passes each [Signal]'s value on to [collector]. */
internal class FlowBooleanMapper(private val collector: FlowCollector<Boolean>) : FlowCollector<Signal> {
  override suspend fun emit(value: Signal) {
    collector.emit(value.value)
  }
}
