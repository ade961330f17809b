package com.jetbrains.thinclient.lux.adapter

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener

/** Tells the panel's adapter when the panel moved to another parent (its place on screen may have changed). */
internal class LuxPanelParentListener(private val lifetime: Lifetime, private val panel: LuxFrontendPanel) : HierarchyListener {
  override fun hierarchyChanged(e: HierarchyEvent) {
    // Once the lifetime has ended, no geometry update is sent.
    if (lifetime.isNotAlive) return
    // changeFlags is a bit mask; only a parent change counts, not showing or display changes.
    if ((e.changeFlags and HierarchyEvent.PARENT_CHANGED.toLong()) != 0L) panel.geometryListener?.invoke()
  }
}
