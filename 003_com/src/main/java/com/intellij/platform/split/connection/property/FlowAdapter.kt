/*
 * Turns an rd property view into a Flow. Each collect advises the property under a new lifetime
 * and pushes its values through a callbackFlow channel.
 */
package com.intellij.platform.split.connection.property

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow

/** Flow of a property: its current value, then every change, while collected. */
internal class FlowAdapter<T>(private val property: IPropertyView<T>) : Flow<T> {
  override suspend fun collect(collector: FlowCollector<T>) {
    callbackFlow {
      val definition = LifetimeDefinition()
      property.advise(definition.lifetime) { trySend(it) }
      // Terminating the definition on close stops the advise once collection ends.
      awaitClose { definition.terminate() }
    }.collect(collector)
  }
}
