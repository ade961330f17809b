package com.jetbrains.rd.ui.bedsl.util

import com.intellij.openapi.ui.popup.Balloon
import com.jetbrains.ide.model.uiautomation.BePosition
import java.awt.GraphicsEnvironment

object BeUtil {
  /** The client's position for a balloon position; below when none is given. */
  @JvmStatic
  fun toBePosition(position: Balloon.Position?): BePosition = when (position) {
    Balloon.Position.above -> BePosition.Top
    Balloon.Position.atLeft -> BePosition.Left
    Balloon.Position.atRight -> BePosition.Right
    Balloon.Position.below, null -> BePosition.Bottom
  }

  /** [value] in unscaled pixels: clients scale sizes themselves. */
  @JvmStatic
  fun descale(value: Int): Int {
    // A headless environment has no screen, so a scale of 1 keeps the value.
    val scale = if (GraphicsEnvironment.isHeadless()) 1.0
    else GraphicsEnvironment.getLocalGraphicsEnvironment().defaultScreenDevice.defaultConfiguration.defaultTransform.scaleX
    // Truncated toward zero: with scale 2.0, 15 gives 7, and with 1.5, 10 gives 6.
    return (value / scale).toInt()
  }
}
