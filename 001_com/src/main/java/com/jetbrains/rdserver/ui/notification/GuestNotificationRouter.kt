/*
 * Sends a notification on to the current client session unless that session is local, and returns
 * whether the router took the notification.
 */
package com.jetbrains.rdserver.ui.notification

import com.intellij.notification.Notification
import com.intellij.notification.NotificationRouter
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.util.getApplication

class GuestNotificationRouter : NotificationRouter {

  override fun routeNotification(notification: Notification, project: Project?): Boolean {
    val clientSession = if (project != null) {
      // Prefers the project's current session and falls back to the application's session when the
      // project has none.
      ClientSessionsUtil.getCurrentSession(project) ?: ClientSessionsUtil.getCurrentSession(getApplication())
    }
    else {
      ClientSessionsUtil.getCurrentSession(getApplication())
    }

    // notifications of a local session are not routed here
    if (clientSession.isLocal) {
      return false
    }

    notifyClient(notification, clientSession)
    // True reports that this router handled the notification.
    return true
  }
}
