// Stand-in for the reactive protocol framework: fires each value to the advisers whose lifetimes are alive.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

open class Signal<T> : ISignal<T> {
  private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

  override fun fire(value: T) {
    for (listener in listeners) listener(value)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (lifetime.isNotAlive) return
    // a distinct wrapper per subscription, so one handler advised twice is removed once per lifetime
    val entry: (T) -> Unit = { handler(it) }
    listeners.add(entry)
    lifetime.onTermination { listeners.remove(entry) }
  }
}
