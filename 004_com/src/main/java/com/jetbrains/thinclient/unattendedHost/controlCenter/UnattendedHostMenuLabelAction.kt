package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.util.Key

/**
 * The host's name and status in the client's main toolbar; the status is kept in the presentation under
 * [STATUS_KEY]. Clicking it opens the menu of actions on the host ([ACTION_PLACE] is that menu's place).
 */
class UnattendedHostMenuLabelAction : AnAction() {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  override fun actionPerformed(e: AnActionEvent) {}

  companion object {
    const val ACTION_PLACE: String = "UnattendedHostMenu"

    @JvmField
    val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("unattended.host.status")
  }
}
