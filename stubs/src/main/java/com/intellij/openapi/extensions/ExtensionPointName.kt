// Stand-in for the host platform's API: the extensions registered (by plugin.xml) under one extension point name.
package com.intellij.openapi.extensions

import com.intellij.ide.plugins.PluginManagerCore
import launcher.PluginRegistry

open class ExtensionPointName<T : Any>(val name: String) {
  /** Instances of the registered extensions, in registration order (created once per application). */
  val extensionList: List<T>
    @Suppress("UNCHECKED_CAST")
    get() = (PluginRegistry.current?.extensions(name) ?: emptyList()) as List<T>

  /** The registered extensions, in registration order, without creating them. */
  fun filterableLazySequence(): Sequence<LazyExtension<T>> {
    val plugins = PluginManagerCore.getPlugins().associateBy { it.pluginId.idString }
    return PluginRegistry.current?.extensions?.get(name).orEmpty().asSequence()
      .map { LazyExtension(it.implementationClass, plugins.getValue(it.pluginId)) }
  }

  override fun toString(): String = name

  companion object {
    @JvmStatic
    fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)
  }
}
