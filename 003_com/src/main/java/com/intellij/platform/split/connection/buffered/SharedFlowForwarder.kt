package com.intellij.platform.split.connection.buffered

import kotlinx.coroutines.flow.FlowCollector

/** Hands values to [onValue] and the end of the stream to [onComplete]. */
internal class SharedFlowForwarder(
  private val onValue: (EngineValue) -> Unit,
  private val onComplete: (Boolean?) -> Unit,
) : FlowCollector<EngineValue> {
  override suspend fun emit(value: EngineValue) {
    when (value) {
      is EngineValue.End -> onComplete(value.result)
      else -> onValue(value)
    }
  }
}
