// Stand-in for the host platform's API: the UI settings (antialiasing, fractional metrics, help tooltips).
package com.intellij.ide.ui

import java.awt.RenderingHints

class UISettings {
  @Volatile
  var ideAAType: AntialiasingType = AntialiasingType.GREYSCALE

  @Volatile
  var editorAAType: AntialiasingType = AntialiasingType.GREYSCALE

  companion object {
    private val instance = UISettings()

    @JvmStatic
    fun getInstance(): UISettings = instance

    /** The fractional metrics hint value editors paint with. */
    @JvmStatic
    val editorFractionalMetricsHint: Any
      get() = if (System.getProperty("editor.fractional.metrics").toBoolean()) RenderingHints.VALUE_FRACTIONALMETRICS_ON
              else RenderingHints.VALUE_FRACTIONALMETRICS_OFF

    @JvmStatic
    fun isIdeHelpTooltipEnabled(): Boolean = System.getProperty("ide.helptooltip.enabled", "true").toBoolean()
  }
}
