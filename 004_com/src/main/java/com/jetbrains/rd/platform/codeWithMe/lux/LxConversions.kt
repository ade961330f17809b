/*
 * Converts values both ways between AWT and the mirrored panels' protocol model. toLx copies a
 * point, size or rectangle out field by field, and fromLx builds the AWT value back. The hint
 * functions map rendering hint values to and from LxTextAntialiasing and a fractional metrics
 * flag. Geometry round-trips unchanged, but hints do not always.
 */
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxDimension
import com.jetbrains.rd.ide.model.LxPoint
import com.jetbrains.rd.ide.model.LxRect
import com.jetbrains.rd.ide.model.LxTextAntialiasing
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.RenderingHints

// Conversions between AWT values and the mirrored panels' protocol model.

fun Point.toLx(): LxPoint = LxPoint(x, y)

fun Dimension.toLx(): LxDimension = LxDimension(width, height)

fun Rectangle.toLx(): LxRect = LxRect(x, y, width, height)

fun LxPoint.fromLx(): Point = Point(x, y)

fun LxDimension.fromLx(): Dimension = Dimension(width, height)

fun LxRect.fromLx(): Rectangle = Rectangle(x, y, width, height)

/**
 * Cursor.getPredefinedCursor throws IllegalArgumentException when type lies outside the predefined
 * cursor range, so an unknown type fails here.
 */
fun LxCursor.fromLx(): Cursor = Cursor.getPredefinedCursor(type)

/** The antialiasing of an AWT text antialiasing hint value (default for an unknown one). */
fun textAntiAliasingHintToLx(hint: Any?): LxTextAntialiasing = when (hint) {
  // Matched by equality against the RenderingHints constants, so null,
  // VALUE_TEXT_ANTIALIAS_DEFAULT and any other value all fall to Default.
  RenderingHints.VALUE_TEXT_ANTIALIAS_OFF -> LxTextAntialiasing.Off
  RenderingHints.VALUE_TEXT_ANTIALIAS_ON -> LxTextAntialiasing.On
  RenderingHints.VALUE_TEXT_ANTIALIAS_GASP -> LxTextAntialiasing.Gasp
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB -> LxTextAntialiasing.LcdHrgb
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR -> LxTextAntialiasing.LcdHbgr
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VRGB -> LxTextAntialiasing.LcdVrgb
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VBGR -> LxTextAntialiasing.LcdVbgr
  else -> LxTextAntialiasing.Default
}

/** The AWT text antialiasing hint value of this antialiasing. */
fun toAwtHint(antialiasing: LxTextAntialiasing): Any = when (antialiasing) {
  // This when has no else branch, so a new LxTextAntialiasing constant will not compile until it
  // is mapped here.
  LxTextAntialiasing.Default -> RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT
  LxTextAntialiasing.Off -> RenderingHints.VALUE_TEXT_ANTIALIAS_OFF
  LxTextAntialiasing.On -> RenderingHints.VALUE_TEXT_ANTIALIAS_ON
  LxTextAntialiasing.Gasp -> RenderingHints.VALUE_TEXT_ANTIALIAS_GASP
  LxTextAntialiasing.LcdHrgb -> RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB
  LxTextAntialiasing.LcdHbgr -> RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR
  LxTextAntialiasing.LcdVrgb -> RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VRGB
  LxTextAntialiasing.LcdVbgr -> RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VBGR
}

/** Whether an AWT fractional metrics hint value turns fractional metrics on. */
fun fractionalMetricsEnabled(hint: Any?): Boolean = hint == RenderingHints.VALUE_FRACTIONALMETRICS_ON

/**
 * A DEFAULT hint reads as false in fractionalMetricsEnabled and comes back here as OFF, so that
 * value does not survive a round trip.
 */
fun fractionalMetricsAwtHint(enabled: Boolean): Any =
  if (enabled) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
