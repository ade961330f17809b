// Stand-in for the host platform's API: the Kotlin UI DSL that builds panels row by row: a value a panel reads and writes.
package com.intellij.ui.dsl.builder

/** A value a panel reads and writes. */
interface MutableProperty<T> {
  fun get(): T

  fun set(value: T)
}
