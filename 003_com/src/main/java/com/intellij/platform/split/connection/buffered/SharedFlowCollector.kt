package com.intellij.platform.split.connection.buffered

private class SharedFlowCollector(
  private val owner: EventBus,
  private val onValue: (EngineValue) -> Unit,
  private val onComplete: (Boolean?) -> Unit,
) {
  suspend fun run(): Nothing {
    owner.flow.collect(SharedFlowForwarder(onValue, onComplete))
  }

}
