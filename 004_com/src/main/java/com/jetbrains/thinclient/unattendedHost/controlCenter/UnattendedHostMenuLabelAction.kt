package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.openapi.util.Key
import com.jetbrains.thinclient.unattendedHost.controlCenter.ui.HostLabelDropdown
import javax.swing.JComponent

/**
 * The host's name and status in the client's main toolbar, shown by a [HostLabelDropdown]; the status is kept in the
 * presentation under [STATUS_KEY]. [ACTION_PLACE] is the place of the menu of actions on the host; which actions that
 * menu holds is not known here, so clicking the label does nothing.
 */
class UnattendedHostMenuLabelAction : AnAction(), CustomComponentAction {
  /**
   * Updates of this action run on the EDT.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  override fun actionPerformed(e: AnActionEvent) {}

  /**
   * The dropdown gets the presentation, so it can read the status kept under STATUS_KEY.
   */
  override fun createCustomComponent(presentation: Presentation, place: String): JComponent =
    HostLabelDropdown(this, place, presentation)

  companion object {
    // The log collection action shows its preview icon only in this place.
    const val ACTION_PLACE: String = "UnattendedHostMenu"

    @JvmField
    val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("unattended.host.status")
  }
}
