// Stand-in for the host platform's API: one registry key, read each time from system properties / declared defaults.
package com.intellij.openapi.util.registry

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import launcher.PluginRegistry
import java.awt.Color
import java.util.MissingResourceException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

open class RegistryValue(val key: String) {
  fun asStringOrNull(): String? = System.getProperty(key) ?: PluginRegistry.current?.registryDefault(key)

  fun asString(): String =
    asStringOrNull() ?: throw MissingResourceException("Registry key $key is not defined", Registry::class.java.name, key)

  fun asBoolean(): Boolean = asString().trim().toBoolean()

  fun asInteger(): Int = asString().trim().toInt()

  override fun toString(): String = "$key=${asStringOrNull()}"

  /** A color given as "r,g,b" or as hex ("#rrggbb"); [defaultValue] when the key has none or it is not a color. */
  fun asColor(defaultValue: Color?): Color? {
    val text = asStringOrNull()?.trim() ?: return defaultValue
    val parts = text.split(',').map { it.trim().toIntOrNull() }
    if (parts.size == 3 && parts.all { it != null }) return Color(parts[0]!!, parts[1]!!, parts[2]!!)
    return text.removePrefix("#").toIntOrNull(16)?.let { Color(it) } ?: defaultValue
  }

  /** Sets the value (as the key's system property) and tells the key's listeners. */
  fun setValue(value: String) {
    val keyListeners = LISTENERS[key].orEmpty()
    keyListeners.forEach { it.beforeValueChanged(this) }
    System.setProperty(key, value)
    keyListeners.forEach { it.afterValueChanged(this) }
  }

  /** [listener] is told of the key's changes until [parentDisposable] is disposed. */
  fun addListener(listener: RegistryValueListener, parentDisposable: Disposable) {
    val keyListeners = LISTENERS.computeIfAbsent(key) { CopyOnWriteArrayList() }
    keyListeners.add(listener)
    Disposer.register(parentDisposable) { keyListeners.remove(listener) }
  }

  private companion object {
    val LISTENERS = ConcurrentHashMap<String, CopyOnWriteArrayList<RegistryValueListener>>()
  }
}
