/*
 * Checks that the plain exit coroutine asks the application to exit, with no flags set, only after
 * its delay, and that the forced one sets force, confirmation and restart together.
 */
package com.jetbrains.rdserver.unattendedHost

import kotlinx.coroutines.runBlocking
import launcher.HostApplication
import launcher.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.measureTime

class ControlModelExitCoroutineTest {
  @Test
  fun `exits the application after the delay`() {
    val application = Launcher.loadPlugins()
    // Because measureTime wraps runBlocking, the elapsed time includes the whole delay, so 100 ms
    // serves only as a lower bound.
    val elapsed = measureTime { runBlocking { ControlModelExitCoroutine(100).run() } }
    assertTrue(elapsed >= 100.milliseconds, "exited after $elapsed")
    assertEquals(HostApplication.ExitRequest(force = false, exitConfirmed = false, restart = false), application.exitRequest)
  }

  @Test
  fun `forced exit sets all exit flags`() {
    val application = Launcher.loadPlugins()
    runBlocking { ControlModelForcedExitCoroutine(0).run() }
    assertEquals(HostApplication.ExitRequest(force = true, exitConfirmed = true, restart = true), application.exitRequest)
  }
}
