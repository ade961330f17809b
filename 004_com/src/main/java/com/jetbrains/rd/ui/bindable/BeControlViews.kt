package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

/**
 * The client's view of a host control: a panel that follows the control's visibility, enabled state and tooltip for
 * [lifetime] (the client draws no host widgets of its own).
 */
fun BeControl.getView(lifetime: Lifetime): JComponent {
  val view = BeControlsAccessibleJPanel()
  // Only Visible shows the panel, and every other visibility value hides it.
  visible.advise(lifetime) { view.isVisible = it == ControlVisibility.Visible }
  enabled.advise(lifetime) { view.isEnabled = it }
  tooltip.advise(lifetime) { view.toolTipText = it }
  return view
}

/** [getView] as the component type the caller expects. */
@JvmName("getTypedView")
fun <T : JComponent> BeControl.getView(lifetime: Lifetime): T {
  // The view is always a BeControlsAccessibleJPanel, so any other T makes the caller's assignment
  // throw ClassCastException.
  @Suppress("UNCHECKED_CAST")
  return getView(lifetime) as T
}
