// Stand-in for the host platform's API: a panel built with the UI DSL; it applies its bound values to their
// properties, resets them from the properties, and validates its input.
package com.intellij.openapi.ui

import java.awt.LayoutManager
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JPanel

open class DialogPanel(layout: LayoutManager? = null) : JPanel(layout) {
  private val applyCallbacks = CopyOnWriteArrayList<() -> Unit>()
  private val resetCallbacks = CopyOnWriteArrayList<() -> Unit>()
  private val isModifiedCallbacks = CopyOnWriteArrayList<() -> Boolean>()
  private val validations = CopyOnWriteArrayList<() -> ValidationInfo?>()

  fun registerBinding(apply: () -> Unit, reset: () -> Unit, isModified: () -> Boolean) {
    applyCallbacks.add(apply)
    resetCallbacks.add(reset)
    isModifiedCallbacks.add(isModified)
    reset()
  }

  fun registerValidationOnApply(validation: () -> ValidationInfo?) {
    validations.add(validation)
  }

  fun apply() = applyCallbacks.forEach { it() }

  fun reset() = resetCallbacks.forEach { it() }

  fun isModified(): Boolean = isModifiedCallbacks.any { it() }

  /** The errors of the input (empty when it is valid). */
  fun validateAll(): List<ValidationInfo> = validations.mapNotNull { it() }
}
