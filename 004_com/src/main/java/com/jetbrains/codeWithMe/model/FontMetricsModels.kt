package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.ide.model.LxTextAntialiasing
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

// Protocol model of how a client renders text, so that the host lays text out with the client's font metrics.

enum class FontType { UI, Editor, Monospaced }

/** Which font (type, style, size) at which monitor scale and rendering hints. */
data class FontMetricsKey(
  val fontType: FontType,
  val style: Int,
  val fontSize: Float,
  val monitorScale: Float,
  val antiAliasing: LxTextAntialiasing,
  val fractionalMetrics: Boolean,
)

/** Advances of the ASCII chars (0..127), of one CJK ideograph and of one Hangul syllable. */
class CharacterAdvances(val asciiAdvances: FloatArray, val cjkAdvance: Float, val hangulAdvance: Float)

/**
 * Ties the advances to the exact key, so a change in size, style, scale or hints needs its own
 * entry.
 */
class FontMetrics(val key: FontMetricsKey, val advances: CharacterAdvances)

/**
 * UI and editor text each carry their own antialiasing and fractional-metrics setting.
 */
class RemoteTextRenderingProperties(
  val uiAntialiasing: LxTextAntialiasing,
  val uiFractionalMetrics: Boolean,
  val editorAntialiasing: LxTextAntialiasing,
  val editorFractionalMetrics: Boolean,
  val fontMetrics: List<FontMetrics>,
)

/** A client's session of controlling the host (unattended host). */
class RemoteControlSession : RdBindableBase() {
  /**
   * Null until set, so readers must handle the absent value.
   */
  val textRenderingProperties: Property<RemoteTextRenderingProperties?> = Property(null)
  /**
   * A signal rather than a property: each fire delivers a new list and keeps no value for later
   * subscribers.
   */
  val additionalFontMetrics: Signal<List<FontMetrics>> = Signal()
}
