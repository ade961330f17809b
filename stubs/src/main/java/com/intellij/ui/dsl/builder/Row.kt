// Stand-in for the host platform's API: the Kotlin UI DSL that builds panels row by row: one row of a panel.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBRadioButton
import java.awt.FlowLayout
import java.awt.event.ActionEvent
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

/** One row of a panel. */
class Row internal constructor(private val panel: Panel) {
  internal val component = JPanel(FlowLayout(FlowLayout.LEFT, panel.spacing.horizontalSmallGap, panel.spacing.verticalComponentGap / 2))

  internal val root: DialogPanel get() = panel.root

  private fun <T : JComponent> cell(component: T): Cell<T> {
    this.component.add(component)
    return Cell(component, root)
  }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  /**
   * In this stub a comment is a plain label, while the platform DSL draws comments in a smaller,
   * dimmed font.
   */
  fun comment(text: String): Cell<JLabel> = cell(JLabel(text))

  fun icon(icon: Icon): Cell<JLabel> = cell(JLabel(icon))

  fun radioButton(text: String, value: Any? = null): Cell<JBRadioButton> {
    val button = JBRadioButton(text)
    ButtonsGroup.current.get()?.let {
      it.buttonGroup.add(button)
      it.buttons.add(button to value)
    }
    return cell(button)
  }

  fun textFieldWithBrowseButton(browseDialogTitle: String? = null): Cell<TextFieldWithBrowseButton> =
    cell(TextFieldWithBrowseButton(browseDialogTitle))

  fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink> = cell(ActionLink(text) { action(it) })

  fun <T> comboBox(items: Collection<T>): Cell<ComboBox<T>> {
    val comboBox = ComboBox<T>()
    items.forEach { comboBox.addItem(it) }
    return cell(comboBox)
  }

  fun topGap(gap: TopGap): Row {
    val top = when (gap) {
      TopGap.NONE -> 0
      TopGap.SMALL -> 8
      TopGap.MEDIUM -> 20
    }
    // In this stub the gaps are fixed pixel counts, while the platform DSL takes them from the
    // spacing configuration.
    component.border = javax.swing.BorderFactory.createEmptyBorder(top, 0, 0, 0)
    return this
  }
}
