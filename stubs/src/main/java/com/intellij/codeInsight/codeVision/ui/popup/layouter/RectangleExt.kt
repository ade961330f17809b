// Stand-in for the host platform's API: geometry helpers of popup layout.
package com.intellij.codeInsight.codeVision.ui.popup.layouter

import java.awt.Point
import java.awt.Rectangle

/** The centre of this rectangle. */
fun Rectangle.getCenter(): Point = Point(x + width / 2, y + height / 2)
