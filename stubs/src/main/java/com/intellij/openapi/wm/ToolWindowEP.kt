// Stand-in for the host platform's API: a tool window registered with the host (extension point toolWindow, as its
// plugin.xml gives it): its id, where it is docked and the factory that makes its content.
package com.intellij.openapi.wm

import launcher.ExtensionDescriptor
import launcher.PluginRegistry

class ToolWindowEP private constructor(private val extension: ExtensionDescriptor) {
  val id: String
    get() = extension.attributes["id"] ?: throw IllegalStateException("Tool window names no id: $extension")

  /** left, right, bottom or top; null when not given */
  val anchor: String?
    get() = extension.attributes["anchor"]

  val secondary: Boolean
    get() = extension.attributes["secondary"].toBoolean()

  val canCloseContents: Boolean
    get() = extension.attributes["canCloseContents"].toBoolean()

  /** The factory named by factoryClass (created once). */
  fun getToolWindowFactory(): ToolWindowFactory = extension.instance as ToolWindowFactory

  companion object {
    /** The tool windows registered with the running host, in registration order. */
    @JvmStatic
    val extensionList: List<ToolWindowEP>
      get() = PluginRegistry.current?.extensions?.get("com.intellij.toolWindow").orEmpty().map(::ToolWindowEP)
  }
}
