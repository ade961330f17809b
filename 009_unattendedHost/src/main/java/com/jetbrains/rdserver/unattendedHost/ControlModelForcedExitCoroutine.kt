package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/**
 * Waits for the given delay, then exits the application with all exit flags set.
 */
internal class ControlModelForcedExitCoroutine(private val delayMs: Int) {

  suspend fun run() {
    delay(delayMs.milliseconds)

    ApplicationManager.getApplication().exit(true, true, true)
  }
}
