package com.intellij.platform.split.connection.buffered

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow view that maps the values of [source] to Boolean.
 */
internal class BooleanFlow(
  private val source: Flow<Signal>,
) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    source.collect(FlowBooleanMapper(collector))
  }
}
