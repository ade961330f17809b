/*
 * Action that collects zipped logs by calling collectLogsFromClient, and it always reports that
 * remote logs can be collected. Its update runs on a background thread. It changes the
 * presentation only when invoked from the unattended host menu label place, where it adds a
 * preview icon; elsewhere the presentation is left as given.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.diagnostics.CollectZippedLogsWithRemoteActionBase
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.io.File

class ClientCollectZippedLogsWithRemoteAction : CollectZippedLogsWithRemoteActionBase(), DumbAware {

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    if (e.place != UnattendedHostMenuLabelAction.ACTION_PLACE)
      return

    // The presentation is cloned, changed and copied back, so the icon is the only property that
    // differs.
    val presentation = e.presentation.clone()
    presentation.icon = AllIcons.Actions.Preview
    e.presentation.copyFrom(presentation)
  }

  override suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File? = collectLogsFromClient(project, collectClientLogs)

  override fun canCollectRemoteLogs(project: Project?): Boolean {
    return true
  }
}
