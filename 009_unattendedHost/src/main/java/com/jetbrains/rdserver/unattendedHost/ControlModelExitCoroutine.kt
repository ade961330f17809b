package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/**
 * Waits for the given delay, then exits the application.
 */
internal class ControlModelExitCoroutine(private val delayMs: Int) {

  suspend fun run() {
    delay(delayMs.milliseconds)

    ApplicationManager.getApplication().exit()
  }
}
