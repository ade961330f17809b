/*
 * Checks that on a remote dev host, saving a heap size while the user options file does not exist
 * rewrites the bundled VM options file instead. The test points both system properties at files in
 * a temporary directory and turns the host mode on before loading plugins. restore undoes all
 * three after each test.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.diagnostic.EditMemorySettingsService
import com.intellij.diagnostic.VMOptions
import com.intellij.idea.AppMode
import launcher.Launcher
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class BackendEditMemorySettingsServiceTest {
  @AfterEach
  fun restore() {
    AppMode.setRemoteDevHost(false)
    System.clearProperty("jb.vmOptionsFile")
    System.clearProperty("jb.userVmOptionsFile")
  }

  @Test
  fun `on a remote dev host the heap size goes into the bundled options file while the user has none`(@TempDir dir: Path) {
    val bundled = Files.writeString(dir.resolve("product64.vmoptions"), "-Xms128m\n-Xmx750m\n")
    System.setProperty("jb.vmOptionsFile", bundled.toString())
    System.setProperty("jb.userVmOptionsFile", dir.resolve("user/product64.vmoptions").toString())
    AppMode.setRemoteDevHost(true)
    Launcher.loadPlugins()
    val service = EditMemorySettingsService.getInstance()

    service.save(VMOptions.MemoryKind.HEAP, 2048)

    assertEquals(bundled, service.userOptionsFile)
    // Only -Xmx is rewritten: 2048 replaces 750, while -Xms128m and the line order stay.
    assertEquals(listOf("-Xms128m", "-Xmx2048m"), Files.readAllLines(bundled))
  }
}
