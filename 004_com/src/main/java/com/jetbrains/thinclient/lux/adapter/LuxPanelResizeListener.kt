package com.jetbrains.thinclient.lux.adapter

import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent

/** Tells the panel's adapter when the panel is resized or moved. */
internal class LuxPanelResizeListener(private val panel: LuxFrontendPanel) : ComponentAdapter() {
  /**
   * A null listener means no adapter is attached yet, and the event is dropped.
   */
  override fun componentResized(e: ComponentEvent) {
    panel.geometryListener?.invoke()
  }

  /**
   * A move counts as a geometry change, just like a resize.
   */
  override fun componentMoved(e: ComponentEvent) {
    panel.geometryListener?.invoke()
  }
}
