// Stand-in for the reactive protocol framework: holds a value and fires `change` when a different value is set.
package com.jetbrains.rd.util.reactive

open class Property<T>(initial: T) : IProperty<T> {
  private val signal = Signal<T>()

  @Volatile
  private var backing: T = initial

  override val change: ISource<T> get() = signal

  override var value: T
    get() = backing
    set(newValue) {
      synchronized(this) {
        if (backing == newValue) return
        backing = newValue
      }
      signal.fire(newValue)
    }

  override fun toString(): String = "Property($backing)"
}
