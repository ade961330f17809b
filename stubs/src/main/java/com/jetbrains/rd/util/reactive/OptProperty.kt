// Stand-in for the reactive protocol framework: an optional property; empty until first set.
package com.jetbrains.rd.util.reactive

open class OptProperty<T : Any>() : IOptProperty<T> {
  private val signal = Signal<T>()

  @Volatile
  private var backing: T? = null

  constructor(initial: T) : this() {
    backing = initial
  }

  override val valueOrNull: T? get() = backing
  override val change: ISource<T> get() = signal

  /** The value; throws while the property is empty. */
  val value: T get() = backing ?: throw IllegalStateException("OptProperty has no value")

  override fun set(newValue: T) {
    synchronized(this) {
      if (backing == newValue) return
      backing = newValue
    }
    signal.fire(newValue)
  }

  override fun toString(): String = "OptProperty(${backing ?: "<empty>"})"
}
