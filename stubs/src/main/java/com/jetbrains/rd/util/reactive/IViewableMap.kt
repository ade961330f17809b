// Stand-in for the reactive protocol framework: a map that reports additions, updates and removals;
// advising replays the current entries as additions.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

interface IViewableMap<K : Any, V : Any> : Map<K, V>, ISource<IViewableMap.Event<K, V>> {
  sealed class Event<K, V> {
    abstract val key: K

    data class Add<K, V>(override val key: K, val newValue: V) : Event<K, V>()
    data class Update<K, V>(override val key: K, val oldValue: V, val newValue: V) : Event<K, V>()
    data class Remove<K, V>(override val key: K, val oldValue: V) : Event<K, V>()
  }

  /** Calls [handler] per entry with a lifetime that ends when the entry is removed or replaced (or [lifetime] ends). */
  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    val entryLifetimes = HashMap<K, LifetimeDefinition>()
    advise(lifetime) { event ->
      entryLifetimes.remove(event.key)?.terminate()
      val newValue = when (event) {
        is Event.Add -> event.newValue
        is Event.Update -> event.newValue
        is Event.Remove -> return@advise
      }
      val entryLifetime = lifetime.createNested()
      entryLifetimes[event.key] = entryLifetime
      handler(entryLifetime, event.key, newValue)
    }
  }

  fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) {
    view(lifetime) { entryLifetime: Lifetime, key: K, value: V ->
      handler(entryLifetime, java.util.AbstractMap.SimpleImmutableEntry(key, value))
    }
  }

  /** Calls [handler] with Add for each added value and Remove for each removed one (an update is both). */
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit) {
    advise(lifetime) { event ->
      when (event) {
        is Event.Add -> handler(AddRemove.Add, event.key, event.newValue)
        is Event.Update -> {
          handler(AddRemove.Remove, event.key, event.oldValue)
          handler(AddRemove.Add, event.key, event.newValue)
        }
        is Event.Remove -> handler(AddRemove.Remove, event.key, event.oldValue)
      }
    }
  }
}
