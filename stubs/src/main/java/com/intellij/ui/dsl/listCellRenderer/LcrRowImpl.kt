// Stand-in for the host platform's API: a row being built: the texts and icons added to it, in order.
package com.intellij.ui.dsl.listCellRenderer

import javax.swing.Icon
import javax.swing.JList

class LcrRowImpl<T>(
  override val list: JList<out T>,
  override val value: T,
  override val index: Int,
  override val selected: Boolean,
  override val hasFocus: Boolean,
) : LcrRow<T> {
  /** The texts (String) and icons (Icon) of the row. */
  val cells: MutableList<Any> = ArrayList()

  override fun text(text: String) {
    cells.add(text)
  }

  override fun icon(icon: Icon) {
    cells.add(icon)
  }
}
