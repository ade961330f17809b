// Stand-in for the reactive protocol framework: a list that reports additions, removals and replacements;
// advising replays the current items as additions.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

interface IViewableList<T : Any> : List<T>, ISource<IViewableList.Event<T>> {
  sealed class Event<T> {
    abstract val index: Int

    data class Add<T>(override val index: Int, val newValue: T) : Event<T>()
    data class Update<T>(override val index: Int, val oldValue: T, val newValue: T) : Event<T>()
    data class Remove<T>(override val index: Int, val oldValue: T) : Event<T>()
  }

  /** Calls [handler] for every item with a lifetime that ends when the item leaves the list (or [lifetime] ends). */
  fun view(lifetime: Lifetime, handler: (Lifetime, Int, T) -> Unit) {
    val itemLifetimes = ArrayList<LifetimeDefinition>()
    advise(lifetime) { event ->
      when (event) {
        is Event.Add -> {
          val itemLifetime = lifetime.createNested()
          itemLifetimes.add(event.index, itemLifetime)
          handler(itemLifetime, event.index, event.newValue)
        }
        is Event.Update -> {
          itemLifetimes[event.index].terminate()
          val itemLifetime = lifetime.createNested()
          itemLifetimes[event.index] = itemLifetime
          handler(itemLifetime, event.index, event.newValue)
        }
        is Event.Remove -> itemLifetimes.removeAt(event.index).terminate()
      }
    }
  }
}
