// Stand-in for the host platform's API: the Kotlin UI DSL that builds panels row by row: a group of radio buttons bound to one value.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.components.JBRadioButton
import javax.swing.ButtonGroup
import javax.swing.JPanel

/** A group of radio buttons bound to one value (each button stands for a value). */
class ButtonsGroup internal constructor(root: DialogPanel, component: JPanel) : Panel(root, component) {
  internal val buttonGroup = ButtonGroup()
  internal val buttons = mutableListOf<Pair<JBRadioButton, Any?>>()

  fun <T> bind(property: MutableProperty<T>, type: Class<T>): ButtonsGroup {
    root.registerBinding(
      apply = { buttons.firstOrNull { it.first.isSelected }?.let { property.set(type.cast(it.second)) } },
      reset = { buttons.firstOrNull { it.second == property.get() }?.first?.isSelected = true },
      isModified = { buttons.firstOrNull { it.first.isSelected }?.second != property.get() },
    )
    return this
  }

  internal companion object {
    /** The group whose rows are being built on this thread. */
    val current: ThreadLocal<ButtonsGroup> = ThreadLocal()
  }
}
