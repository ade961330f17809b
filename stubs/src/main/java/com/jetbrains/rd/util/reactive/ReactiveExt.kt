// Stand-in for the reactive protocol framework: helpers over sources, properties and viewable maps.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.put

fun ISignal<Unit>.fire() = fire(Unit)

/** A read-only view whose value is [f] of this property's value. */
fun <T, R> IPropertyView<T>.map(f: (T) -> R): IPropertyView<R> {
  val source = this
  return object : IPropertyView<R> {
    override val value: R get() = f(source.value)
    override val change: ISource<R> = object : ISource<R> {
      override fun advise(lifetime: Lifetime, handler: (R) -> Unit) {
        source.change.advise(lifetime) { handler(f(it)) }
      }
    }
  }
}

fun <T : Any> IOptPropertyView<T>.valueOrDefault(default: T): T = valueOrNull ?: default

/** Calls [handler] once with the next value (a property's current one), then stops listening. */
fun <T> ISource<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) {
  val once = lifetime.createNested()
  advise(once) {
    if (once.terminate()) handler(it)
  }
}

/** Calls [handler] for each non-null value with a lifetime that ends when the value changes (or [lifetime] ends). */
fun <T : Any> IPropertyView<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
  val valueLifetimes = SequentialLifetimes(lifetime)
  advise(lifetime) { value ->
    val valueLifetime = valueLifetimes.next()
    if (value != null) handler(valueLifetime, value)
  }
}

/** Copies every value of this property into [target] while [lifetime] lives. */
fun <T> IPropertyView<T>.flowInto(lifetime: Lifetime, target: IProperty<T>) {
  advise(lifetime) { target.set(it) }
}

/** Mirrors the entries of this map into [storage] (values converted by [tf]); each leaves with its source entry. */
fun <K : Any, V : Any, R : Any> IViewableMap<K, V>.flowInto(lifetime: Lifetime, storage: MutableMap<K, R>, tf: (V) -> R) {
  view(lifetime) { entryLifetime: Lifetime, key: K, value: V -> storage.put(entryLifetime, key, tf(value)) }
}
