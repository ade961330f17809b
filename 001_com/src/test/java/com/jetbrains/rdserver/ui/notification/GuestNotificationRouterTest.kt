/*
 * Checks that a notification raised while a guest's client id is current goes out over that
 * guest's notificationsModel, and that one raised outside it does not. The showNotification
 * subscription collects everything that reaches the guest, so only the second of the two
 * notifications may appear there.
 */
package com.jetbrains.rdserver.ui.notification

import com.intellij.codeWithMe.ClientId
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientType
import com.jetbrains.rd.ide.model.NotificationModel
import com.jetbrains.rd.ide.model.notificationsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.protocol
import launcher.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class GuestNotificationRouterTest {
  @Test
  fun `notifications raised for a guest go to the guest, the host's own stay on the host`() {
    val app = Launcher.loadPlugins()
    val guest = app.openClientSession(ClientId("guest-notes"), ClientType.GUEST)
    val shown = ArrayList<NotificationModel>()
    guest.protocol.notificationsModel.showNotification.advise(Lifetime.Eternal) { shown.add(it) }

    Notification("Build", "Build started", "", NotificationType.INFORMATION).notify(null)
    ClientId.withClientId(guest.clientId) {
      Notification("Build", "Build finished", "0 errors", NotificationType.INFORMATION).notify(null)
    }

    // The type arrives as the enum's name string, and the empty content of the first notification
    // never shows up.
    assertEquals(listOf(NotificationModel("Build", "Build finished", "0 errors", "INFORMATION")), shown)
  }
}
