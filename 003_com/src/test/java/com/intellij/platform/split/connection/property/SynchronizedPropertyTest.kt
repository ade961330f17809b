/*
 * Tests SynchronizedProperty, which holds a CacheMode starting at EmptyValue. Once a ChangingValue
 * is set, later writes are refused until reset() is called. Listeners and flows get the current
 * value first, then each accepted change.
 */
package com.intellij.platform.split.connection.property

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SynchronizedPropertyTest {
  @Test
  fun `writes only allowed transitions and notifies them`() {
    val property = SynchronizedProperty()
    val seen = mutableListOf<CacheMode>()
    val definition = LifetimeDefinition()
    // advise delivers the current EmptyValue at once, which is why seen starts with it.
    property.advise(definition.lifetime) { seen += it }

    val changing = ChangingValue()
    assertTrue(property.setIfChanged(changing))
    // once changing, setIfChanged refuses and a closed state is ignored
    assertFalse(property.setIfChanged(DisconnectedState))
    property.value = ClosedState()
    assertSame(changing, property.value)

    var ran = false
    // setAndRun runs its block only when the write is accepted; while changing is held it is
    // refused.
    property.setAndRun(DisconnectedState) { ran = true }
    assertFalse(ran)

    property.reset()
    // After reset() the same write is accepted, so the block runs this time.
    property.setAndRun(DisconnectedState) { ran = true }
    assertTrue(ran)
    // The refused writes and reset() added nothing to seen.
    assertEquals(listOf(EmptyValue, changing, DisconnectedState), seen)
    definition.terminate()
  }

  @Test
  fun `flow gives the current value, then changes`() = runBlocking {
    val property = SynchronizedProperty()
    val changing = ChangingValue()
    // take(2) ends after the current value and one change; the write inside onEach produces that
    // change.
    val values = property.asFlow().take(2).onEach { if (it == EmptyValue) property.value = changing }.toList()
    assertEquals(listOf(EmptyValue, changing), values)
  }
}
