// Stand-in for the host platform's API: a persisted settings state whose properties are declared by delegates
// (string(), int(), bool()); it counts modifications.
package com.intellij.openapi.components

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class BaseState {
  @Volatile
  var modificationCount: Long = 0
    private set

  private inner class StateProperty<T>(private var value: T) : ReadWriteProperty<BaseState, T> {
    override fun getValue(thisRef: BaseState, property: KProperty<*>): T = value

    override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
      if (this.value != value) {
        this.value = value
        modificationCount++
      }
    }
  }

  protected fun string(defaultValue: String? = null): ReadWriteProperty<BaseState, String?> = StateProperty(defaultValue)

  protected fun property(defaultValue: Int): ReadWriteProperty<BaseState, Int> = StateProperty(defaultValue)

  protected fun property(defaultValue: Boolean): ReadWriteProperty<BaseState, Boolean> = StateProperty(defaultValue)
}
