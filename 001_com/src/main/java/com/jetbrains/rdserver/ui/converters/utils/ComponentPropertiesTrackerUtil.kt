package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import java.beans.PropertyChangeListener
import javax.swing.JComponent

/** Follows properties of Swing components into their controls. */
object ComponentPropertiesTrackerUtil {
  /** Keeps enabled state, tooltip and visibility of [control] in step with this component while [lifetime] lives. */
  fun JComponent.trackComponentDefaultProperties(trackOptions: TrackOptions, control: BeControl, lifetime: Lifetime) {
    // Initial values are copied even when component changes are not followed.
    control.enabled.value = isEnabled
    control.tooltip.value = toolTipText
    control.visible.value = if (isVisible) ControlVisibility.Visible else ControlVisibility.Hidden
    if (!trackOptions.componentChangeTrack) return
    // Property names are matched exactly, case included ("ToolTipText" is capitalised).
    val listener = PropertyChangeListener { event ->
      when (event.propertyName) {
        "enabled" -> control.enabled.value = isEnabled
        "ToolTipText" -> control.tooltip.value = toolTipText
        "visible" -> control.visible.value = if (isVisible) ControlVisibility.Visible else ControlVisibility.Hidden
      }
    }
    // The listener is added only if [lifetime] is still alive, and removed when it ends.
    lifetime.bracketIfAlive({ addPropertyChangeListener(listener) }, { removePropertyChangeListener(listener) })
  }

  /**
   * Calls [handler] with the value of the client property [name] of this component now and, when the conversion
   * follows the component, at each change while [lifetime] lives.
   */
  fun JComponent.trackComponentNamedProperty(name: String, trackOptions: TrackOptions, lifetime: Lifetime, handler: (Any?) -> Unit) {
    // The handler runs once with the current value, even when changes are not followed.
    handler(getClientProperty(name))
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { event -> handler(event.newValue) }
    // The listener is registered for [name] only, so other properties do not reach the handler. It
    // receives the new value, which may be null.
    lifetime.bracketIfAlive({ addPropertyChangeListener(name, listener) }, { removePropertyChangeListener(name, listener) })
  }
}
