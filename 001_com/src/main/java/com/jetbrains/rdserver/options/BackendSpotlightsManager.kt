/*
 * Keeps, for a client's settings search, the settings components that are marked and the page each
 * one belongs to, each for as long as the lifetime given with it lives.
 */
package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import java.util.IdentityHashMap
import javax.swing.JComponent

/** Marks the settings components that match the client's settings search. */
class BackendSpotlightsManager(
  private val project: Project?,
  private val groups: List<ConfigurableGroup>,
  private val session: RemoteSettingsSession,
  private val lifetime: Lifetime,
  private val scope: CoroutineScope,
) {
  /**
   * Keyed by identity rather than equals, so equal components stay separate entries; every access
   * is under this map's own monitor.
   */
  private val painted = IdentityHashMap<JComponent, Configurable>()

  /** Paints spotlights over [component] of [configurable] while [lifetime] lives. */
  fun installSpotlightPainter(component: JComponent, configurable: Configurable, lifetime: Lifetime) {
    // bracketIfAlive adds the entry only if lifetime is still alive and removes it when lifetime
    // ends.
    lifetime.bracketIfAlive({ synchronized(painted) { painted[component] = configurable } },
                            { synchronized(painted) { painted.remove(component) } })
  }
}
