package com.jetbrains.thinclient.editors

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import kotlinx.coroutines.coroutineScope

/** Runs when the client opens a project: tells the user about the editor configs imported for it. */
class ThinClientStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    // coroutineScope returns only after the notifier has finished.
    coroutineScope {
      ImportedConfigsNotifier(project, this@ThinClientStartupActivity).invoke(this)
    }
  }

  /** One notification naming the configs imported since the last one; none when nothing was imported. */
  fun notifyAboutImportedConfigs(project: Project) {
    // Drains an application-level service, so the first project to run this reports every pending
    // config.
    val imported = service<ThinClientImportedConfigs>().takeAll()
    if (imported.isEmpty()) return
    Notification(NOTIFICATION_GROUP, "Editor configs imported", imported.joinToString(", "), NotificationType.INFORMATION).notify(project)
  }

  companion object {
    const val NOTIFICATION_GROUP: String = "Imported configs"
  }
}
