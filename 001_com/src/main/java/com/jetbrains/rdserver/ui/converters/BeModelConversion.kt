/*
 * Turns a Swing component tree into client controls once. Labels and buttons become labels
 * carrying their text, and text components become text boxes. Other containers become containers
 * of their converted children, and anything else becomes an empty container. Visibility and
 * enabled state are copied at conversion time only.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeContainer
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.awt.Container
import javax.swing.AbstractButton
import javax.swing.JLabel
import javax.swing.text.JTextComponent

/**
 * This component as a control of the client: labels, buttons and text components as such, containers with their
 * children.
 */
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  val control = when (this) {
    is JLabel -> BeLabel(false).also { it.text.value = text.orEmpty() }
    is AbstractButton -> BeLabel(false).also { it.text.value = text.orEmpty() }
    is JTextComponent -> BeTextBox().also { box ->
      box.text.value = text.orEmpty()
      if (trackOptions.modelChangeTrack) {
        // Only text boxes write back. A client edit that differs from the component's text is
        // applied between the optional before and after hooks. An equal value is skipped, so the
        // hooks don't run when nothing changed.
        box.text.change.advise(lifetime) { value ->
          if (value != text) {
            trackOptions.beforeModelChange?.invoke()
            text = value
            trackOptions.afterModelChange?.invoke()
          }
        }
      }
    }
    is Container -> BeContainer(components.map { it.toBeModel(trackOptions, lifetime) })
    else -> BeContainer(emptyList())
  }
  control.visible.value = if (isVisible) ControlVisibility.Visible else ControlVisibility.Hidden
  control.enabled.value = isEnabled
  return control
}
