package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.util.registry.Registry

/** Whether tool windows of the host are given to clients per client (registry key `rdserver.perClientToolWindows`). */
object BackendToolWindowHost {
  private const val KEY = "rdserver.perClientToolWindows"

  @JvmStatic
  fun isEnabled(): Boolean = Registry.`is`(KEY, true)

  @JvmStatic
  fun isDisabled(): Boolean = !isEnabled()
}
