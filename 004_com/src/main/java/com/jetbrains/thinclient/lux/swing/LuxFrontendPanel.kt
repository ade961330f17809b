package com.jetbrains.thinclient.lux.swing

import java.awt.Graphics
import javax.swing.JPanel

/** A panel of the client that mirrors the host panel [luxId]; its adapter paints it and reports its geometry. */
open class LuxFrontendPanel(val luxId: Int) : JPanel(null) {
  /** Paints the panel's content; set by the panel's adapter. */
  @Volatile
  var painter: ((Graphics) -> Unit)? = null

  /** Called when the panel was resized or moved; set by the panel's adapter. */
  @Volatile
  var geometryListener: (() -> Unit)? = null

  override fun paintComponent(g: Graphics) {
    // Super paints the background first. With no painter set, only that shows.
    super.paintComponent(g)
    painter?.invoke(g)
  }

  /** Told of the values the panel receives from and sends to the host (for diagnostics). */
  interface LuxComponentSignalListener {
    fun signalReceived(name: String, value: Any?)

    fun signalSent(name: String, value: Any?)
  }
}
