/*
 * Static entry points for Java callers: the client-chosen default size, and margins built from
 * side widths.
 */
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeDefault
import com.jetbrains.ide.model.uiautomation.BeMargin

object BeControlSizes {
  /** The size a client picks itself. */
  @JvmStatic
  fun getDefaultSize(): BeControlSize = BeControlSizeDefault
}

object BeMarginsBuilder {
  @JvmStatic
  fun margin(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0): BeMargin = BeMargin(left, top, right, bottom)
}
