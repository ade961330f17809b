/*
 * Sends a notification's group id, title, content and type name to a client by firing the
 * showNotification signal of the notifications model on the application session's protocol.
 */
package com.jetbrains.rdserver.ui.notification

import com.intellij.notification.Notification
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSession
import com.jetbrains.rd.ide.model.NotificationModel
import com.jetbrains.rd.ide.model.notificationsModel
import com.jetbrains.rdserver.core.protocol

/** Shows [notification] on the client of [session] (an application or project session). */
fun notifyClient(notification: Notification, session: ClientSession) {
  // A project session is mapped to its application session. Any other session must be an
  // application session, or the cast throws ClassCastException.
  val appSession = (session as? ClientProjectSession)?.appSession ?: session as ClientAppSession
  appSession.protocol.notificationsModel.showNotification.fire(
    NotificationModel(notification.groupId, notification.title, notification.content, notification.type.name))
}
