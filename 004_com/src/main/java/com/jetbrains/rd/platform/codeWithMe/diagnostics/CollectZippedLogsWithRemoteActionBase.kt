package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.lifetime
import kotlinx.coroutines.launch
import java.io.File

/**
 * Collects the logs into a zip file and tells the user where it is. Subclasses say how the logs are collected and
 * whether the other side's logs can be collected too.
 */
abstract class CollectZippedLogsWithRemoteActionBase : AnAction() {
  abstract suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File?

  abstract fun canCollectRemoteLogs(project: Project?): Boolean

  override fun actionPerformed(e: AnActionEvent) {
    // May be null when no project is in context. Both collectLogs and the notification take a null
    // project.
    val project = CommonDataKeys.PROJECT.getData(e.dataContext)
    // Runs in the application lifetime's scope, so collection goes on after the action returns and
    // is cancelled when that lifetime ends.
    ApplicationManager.getApplication().lifetime.coroutineScope.launch {
      val zip = collectLogs(project, true)
      // A null zip means nothing was collected, so the user gets a warning instead of a path.
      val (content, type) = if (zip != null) zip.path to NotificationType.INFORMATION else "No logs were collected" to NotificationType.WARNING
      Notification(NOTIFICATION_GROUP, "Logs", content, type).notify(project)
    }
  }

  companion object {
    const val NOTIFICATION_GROUP: String = "Collect Logs"
  }
}
