/*
 * Tests the log collection action. Its icon depends on the action place. With the log path
 * property pointing at a temporary directory, it zips the files under paths relative to that
 * directory, and it returns null when the second argument is false.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import kotlinx.coroutines.runBlocking
import launcher.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipFile

class ClientCollectZippedLogsWithRemoteActionTest {
  /**
   * A getter, so each use looks up the registered action after the plug-ins have loaded.
   */
  private val action get() = ActionManager.getInstance().getAction("ClientCollectZippedLogsWithRemoteAction") as ClientCollectZippedLogsWithRemoteAction

  @Test
  fun `shows the preview icon only in the host menu`() {
    Launcher.loadPlugins()
    // An event at the host menu's place must get the preview icon; any other place, such as the
    // main menu, gets none.
    val inMenu = AnActionEvent(DataContext { null }, null, UnattendedHostMenuLabelAction.ACTION_PLACE, null)
    action.update(inMenu)
    assertSame(AllIcons.Actions.Preview, inMenu.presentation.icon)
    val elsewhere = AnActionEvent(DataContext { null }, null, "MainMenu", null)
    action.update(elsewhere)
    assertNull(elsewhere.presentation.icon)
  }

  @Test
  fun `zips the client's log directory`(@TempDir logs: Path) = runBlocking {
    Launcher.loadPlugins()
    Files.writeString(Files.createDirectories(logs.resolve("sub")).resolve("idea.log"), "log line")
    // The property points the action at the temporary log directory; finally clears it so that
    // later tests find no leftover.
    System.setProperty("host.log.path", logs.toString())
    try {
      val zip = action.collectLogs(null, true)!!
      // The entry name is relative to the log root and uses a forward slash, giving sub/idea.log.
      ZipFile(zip).use { assertEquals(listOf("sub/idea.log"), it.entries().toList().map { e -> e.name }) }
      // With false, no archive is produced.
      assertNull(action.collectLogs(null, false))
    }
    finally {
      System.clearProperty("host.log.path")
    }
  }
}
