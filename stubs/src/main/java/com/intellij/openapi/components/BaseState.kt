// Stand-in for the host platform's API: a persisted settings state whose properties are declared by delegates
// (string(), property()).
package com.intellij.openapi.components

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class BaseState {
  private class StateProperty<T>(private var value: T) : ReadWriteProperty<BaseState, T> {
    override fun getValue(thisRef: BaseState, property: KProperty<*>): T = value

    override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
      // Changes are not counted here, unlike the platform's BaseState, which tracks modifications.
      this.value = value
    }
  }

  protected fun string(defaultValue: String? = null): ReadWriteProperty<BaseState, String?> = StateProperty(defaultValue)

  protected fun property(defaultValue: Int): ReadWriteProperty<BaseState, Int> = StateProperty(defaultValue)

  protected fun property(defaultValue: Boolean): ReadWriteProperty<BaseState, Boolean> = StateProperty(defaultValue)
}
