/*
 * Feeds each value of bus.flow into the onValue and onComplete callbacks through
 * SharedFlowForwarder.
 */
package com.intellij.platform.split.connection.buffered

private class SharedFlowCollector(
  private val bus: EventBus,
  private val onValue: (EngineValue) -> Unit,
  private val onComplete: (Boolean?) -> Unit,
) {
  /**
   * Typed Nothing, so it ends only by cancellation or an exception.
   */
  suspend fun run(): Nothing {
    bus.flow.collect(SharedFlowForwarder(onValue, onComplete))
  }

}
