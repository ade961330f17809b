// Stand-in for the host platform's API: one row of a list cell renderer built with the UI DSL: the item and what the row shows.
package com.intellij.ui.dsl.listCellRenderer

import javax.swing.Icon
import javax.swing.JList

interface LcrRow<T> {
  val list: JList<out T>
  val value: T
  val index: Int
  val selected: Boolean
  val hasFocus: Boolean

  /** Adds a text to the row. */
  fun text(text: String)

  /** Adds an icon to the row. */
  fun icon(icon: Icon)
}
