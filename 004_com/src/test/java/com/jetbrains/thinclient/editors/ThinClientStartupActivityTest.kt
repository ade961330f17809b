/*
 * Checks that a config recorded as imported is announced by one notification only, even when two
 * projects open one after the other.
 */
package com.jetbrains.thinclient.editors

import com.intellij.notification.Notifications
import com.intellij.openapi.components.service
import kotlinx.coroutines.runBlocking
import launcher.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ThinClientStartupActivityTest {
  @Test
  fun `an opened project tells once about the configs imported before`() = runBlocking {
    val application = Launcher.loadPlugins()
    val shown = mutableListOf<String>()
    // Collects the content of every notification published on the bus.
    application.messageBus.connect().subscribe(Notifications.TOPIC, Notifications { shown += it.content })
    service<ThinClientImportedConfigs>().add("keymap")
    application.openProject("first").startupActivities.join()
    application.openProject("second").startupActivities.join()
    // Only notifications naming keymap count, so others do not disturb the check.
    assertEquals(listOf("keymap"), shown.filter { it.contains("keymap") })
  }
}
