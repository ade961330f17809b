// Stand-in for the host platform's API: the Kotlin UI DSL that builds panels row by row: a component in a row.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import javax.swing.JComponent
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener

/** A component in a row. */
class Cell<out T : JComponent> internal constructor(val component: T, internal val root: DialogPanel) {
  /**
   * The gap is ignored here; the platform adds it after the cell.
   */
  fun gap(rightGap: RightGap): Cell<T> = this

  fun align(horizontal: AlignX): Cell<T> {
    component.alignmentX = when (horizontal) {
      // FILL only left-aligns here; the platform stretches the component.
      AlignX.LEFT, AlignX.FILL -> 0f
      AlignX.CENTER -> 0.5f
      AlignX.RIGHT -> 1f
    }
    return this
  }

  fun applyToComponent(task: T.() -> Unit): Cell<T> {
    component.task()
    return this
  }

  /** [listener] runs when the component's text (text fields) or selection changes. */
  fun onChanged(listener: (T) -> Unit): Cell<T> {
    val c = component
    when (c) {
      is TextFieldWithBrowseButton -> c.textField.document.addDocumentListener(object : DocumentListener {
        override fun insertUpdate(e: DocumentEvent) = listener(c)
        override fun removeUpdate(e: DocumentEvent) = listener(c)
        override fun changedUpdate(e: DocumentEvent) = listener(c)
      })
      is javax.swing.AbstractButton -> c.addItemListener { listener(c) }
      is javax.swing.JComboBox<*> -> c.addItemListener { listener(c) }
    }
    return this
  }

  fun validationOnApply(validation: (T) -> ValidationInfo?): Cell<T> {
    root.registerValidationOnApply { validation(component) }
    return this
  }
}
