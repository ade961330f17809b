/*
 * The host fires showNotification with a NotificationModel, and the client shows it. One
 * NotificationsModel exists per protocol, created on first access.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.util.reactive.Signal

// Protocol model of notifications of the host shown by a client.

data class NotificationModel(val groupId: String, val title: String, val content: String, val type: String)

/**
 * Uses a Signal, so the host gets no reply.
 */
class NotificationsModel : RdBindableBase() {
  val showNotification: Signal<NotificationModel> = Signal()
}

val IProtocol.notificationsModel: NotificationsModel
  get() = getOrCreateModelExtension(this, NotificationsModel::class.java) { NotificationsModel() }
