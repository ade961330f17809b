package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ui.dsl.listCellRenderer.LcrRow
import com.intellij.ui.dsl.listCellRenderer.LcrRowImpl
import java.awt.Component
import javax.swing.Icon
import javax.swing.JList
import javax.swing.ListCellRenderer

/**
 * A list cell renderer for clients: the row built by [renderContent] becomes a [BeUIDslListRow] whose texts and
 * icons are converted into the client's controls, instead of being painted on the host.
 */
class BeUIDslListRowRenderer<T>(private val renderContent: LcrRow<T>.() -> Unit) : ListCellRenderer<T> {
  override fun getListCellRendererComponent(list: JList<out T>, value: T, index: Int, isSelected: Boolean, cellHasFocus: Boolean): Component {
    // A fresh row is built for every call; renderContent fills its cells for this value and state.
    val row = LcrRowImpl(list, value, index, isSelected, cellHasFocus).apply(renderContent)
    // Only String and Icon cells are kept, each list in cell order. Other cells are dropped, and
    // the order between texts and icons is not kept.
    return BeUIDslListRow(row.cells.filterIsInstance<String>(), row.cells.filterIsInstance<Icon>(), isSelected)
  }
}

/** A rendered row: its texts and icons, as the client will show them. */
class BeUIDslListRow(val texts: List<String>, val icons: List<Icon>, val isSelected: Boolean) : javax.swing.JComponent()
