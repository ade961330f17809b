// Stand-in for the host platform's API: a panel built with the UI DSL; it applies its bound values to their
// properties and resets them from the properties.
package com.intellij.openapi.ui

import java.awt.LayoutManager
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JPanel

open class DialogPanel(layout: LayoutManager? = null) : JPanel(layout) {
  private val applyCallbacks = CopyOnWriteArrayList<() -> Unit>()
  private val resetCallbacks = CopyOnWriteArrayList<() -> Unit>()
  private val isModifiedCallbacks = CopyOnWriteArrayList<() -> Boolean>()

  fun registerBinding(apply: () -> Unit, reset: () -> Unit, isModified: () -> Boolean) {
    applyCallbacks.add(apply)
    resetCallbacks.add(reset)
    isModifiedCallbacks.add(isModified)
    reset()
  }

  /** Nothing here validates a panel before applying it, so the validation is not kept. */
  fun registerValidationOnApply(validation: () -> ValidationInfo?) {
  }

  fun apply() = applyCallbacks.forEach { it() }

  fun reset() = resetCallbacks.forEach { it() }

  fun isModified(): Boolean = isModifiedCallbacks.any { it() }
}
