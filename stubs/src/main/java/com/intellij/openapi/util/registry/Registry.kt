// Stand-in for the host platform's API: named settings. A key's value is the system property of that name,
// else the defaultValue of a `registryKey` extension declared in a loaded plugin.xml, else the caller's default.
package com.intellij.openapi.util.registry

class Registry {
  companion object {
    @JvmStatic
    operator fun get(key: String): RegistryValue = RegistryValue(key)

    /** Boolean value of [key]; a key with no value anywhere is an error. */
    @JvmStatic
    fun `is`(key: String): Boolean = get(key).asBoolean()

    @JvmStatic
    fun `is`(key: String, defaultValue: Boolean): Boolean = get(key).asStringOrNull()?.toBoolean() ?: defaultValue

    @JvmStatic
    fun intValue(key: String, defaultValue: Int, minValue: Int, maxValue: Int): Int =
      (get(key).asStringOrNull()?.trim()?.toIntOrNull() ?: defaultValue).coerceIn(minValue, maxValue)
  }
}
