// Stand-in for the reactive protocol framework: collection entries that live as long as a lifetime.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Adds [value] (which must not be present) and removes it when [lifetime] terminates. */
fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
  if (lifetime.isNotAlive) return
  require(!contains(value)) { "Value is already present: $value" }
  add(value)
  lifetime.onTermination { remove(value) }
}

/** Puts [key] -> [value] and removes the key when [lifetime] terminates. */
fun <K, V> MutableMap<K, V>.put(lifetime: Lifetime, key: K, value: V) {
  if (lifetime.isNotAlive) return
  put(key, value)
  lifetime.onTermination { remove(key) }
}
