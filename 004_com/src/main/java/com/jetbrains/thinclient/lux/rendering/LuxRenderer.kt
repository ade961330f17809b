/*
 * Turns each bitmap frame the host sends for a mirrored panel into an ARGB image and repaints the
 * panel. Frames arrive through the subscription made at construction, which lasts for the given
 * lifetime. Painting draws the latest image at the panel's origin and then tells every listener
 * its size.
 */
package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxBitmap
import com.jetbrains.rd.ide.model.LxGraphics
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent

/** Paints the frames the host sends for a mirrored panel. */
class LuxRenderer(private val lifetime: Lifetime, private val panel: JComponent, private val graphics: LxGraphics) {
  val listeners: MutableList<LuxRendererListener> = CopyOnWriteArrayList()

  /**
   * Written by updateRenderer and read by draw; volatile so that draw sees the latest frame's
   * image.
   */
  @Volatile
  private var image: BufferedImage? = null

  init {
    graphics.frame.advise(lifetime) { updateRenderer() }
  }

  /** Takes the latest frame and repaints the panel. */
  fun updateRenderer() {
    val frame = graphics.frame.valueOrNull ?: return
    image = frame.toImage()
    panel.repaint()
  }

  fun draw(g: Graphics2D) {
    // Nothing is drawn and no listener is told until the first frame has arrived.
    val current = image ?: return
    g.drawImage(current, 0, 0, null)
    for (listener in listeners) listener.frameRendered(current.width, current.height)
  }

  /**
   * Four bytes per ARGB pixel, so a 100 by 50 frame gives 20000 bytes; gives 0 before any frame.
   */
  fun getBitmapSizeInBytes(): Long = image?.let { it.width.toLong() * it.height * 4 } ?: 0L

  private fun LxBitmap.toImage(): BufferedImage =
    BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB).also { it.setRGB(0, 0, width, height, argb, 0, width) }
}
