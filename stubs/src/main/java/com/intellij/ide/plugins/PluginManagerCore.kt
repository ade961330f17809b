// Stand-in for the host platform's API: facts about the loaded plug-ins; the host here runs from built classes.
// The plug-ins are the ones the launcher loaded (each plugin.xml's id): enabled, free (no product code).
package com.intellij.ide.plugins

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.PluginId
import java.util.concurrent.CompletableFuture
import launcher.HostApplication

object PluginManagerCore {
  @JvmStatic
  fun isRunningFromSources(): Boolean = false

  @JvmStatic
  fun arePluginsInitialized(): Boolean = ApplicationManager.getApplication() is HostApplication

  @JvmStatic
  fun getPlugins(): Array<IdeaPluginDescriptor> {
    val host = ApplicationManager.getApplication() as? HostApplication ?: return emptyArray()
    return host.registry.pluginIds.map { LoadedPlugin(PluginId.getId(it)) }.toTypedArray()
  }

  fun getEnabledPluginRawList(): CompletableFuture<List<IdeaPluginDescriptor>> =
    CompletableFuture.completedFuture(getPlugins().filter { it.isEnabled() })

  /** Whether [vendor] names the platform's own maker; no plug-in here has a vendor. */
  @JvmStatic
  fun isDevelopedByJetBrains(vendor: String?): Boolean = false

  private class LoadedPlugin(private val id: PluginId) : IdeaPluginDescriptor {
    override fun getPluginId(): PluginId = id
    override fun getProductCode(): String? = null
    override fun isEnabled(): Boolean = true
  }
}
