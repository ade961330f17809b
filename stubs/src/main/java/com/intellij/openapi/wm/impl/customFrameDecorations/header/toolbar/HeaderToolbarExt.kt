// Stand-in for the host platform's API: the background of main toolbar widgets by their pop state (hovered/pushed).
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import java.awt.Color
import javax.swing.JComponent
import javax.swing.UIManager

fun getHeaderBackgroundColor(component: JComponent, state: Int): Color? = when (state) {
  -1 -> UIManager.getColor("MainToolbar.Dropdown.pressedBackground") ?: component.background?.darker()
  1 -> UIManager.getColor("MainToolbar.Dropdown.hoverBackground") ?: component.background?.brighter()
  else -> null
}
