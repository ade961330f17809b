// Stand-in for the host platform's API: the Kotlin UI DSL that builds panels row by row: panel() and the bindings of cells.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.components.JBRadioButton
import javax.swing.BoxLayout
import javax.swing.JPanel
import kotlin.reflect.KMutableProperty0

/** Builds a panel. */
fun panel(init: Panel.() -> Unit): DialogPanel {
  val root = DialogPanel()
  root.layout = BoxLayout(root, BoxLayout.Y_AXIS)
  Panel(root, root).init()
  return root
}

internal fun verticalPanel(): JPanel = JPanel().also { it.layout = BoxLayout(it, BoxLayout.Y_AXIS) }

fun <T : TextFieldWithBrowseButton> Cell<T>.bindText(property: KMutableProperty0<String>): Cell<T> {
  root.registerBinding(
    apply = { property.set(component.text) },
    reset = { component.text = property.get() },
    isModified = { component.text != property.get() },
  )
  return this
}

fun <T, C : ComboBox<T>> Cell<C>.bindItem(property: MutableProperty<T?>): Cell<C> {
  root.registerBinding(
    apply = { @Suppress("UNCHECKED_CAST") property.set(component.selectedItem as T?) },
    reset = { component.selectedItem = property.get() },
    isModified = { component.selectedItem != property.get() },
  )
  return this
}

fun <T : JBRadioButton> Cell<T>.selected(value: Boolean): Cell<T> {
  component.isSelected = value
  return this
}

fun <T> KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> {
  val property = this
  return object : MutableProperty<T> {
    override fun get(): T = property.get()

    override fun set(value: T) = property.set(value)
  }
}

/** The property as one that may hold null; setting null leaves it as it is. */
fun <T : Any> KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> {
  val property = this
  return object : MutableProperty<T?> {
    override fun get(): T? = property.get()

    override fun set(value: T?) {
      if (value != null) property.set(value)
    }
  }
}
