package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ConnectionProgressCoroutineTest {
  @Test
  fun `shows the progress window until the user cancels`() = runBlocking {
    val window = ConnectionProgressWindow()
    val progress = launch { runConnectionProgress(false, window) }
    while (!window.isShown) yield()
    assertFalse(progress.isCompleted)
    window.cancel()
    withTimeout(5_000) { progress.join() }
    assertTrue(progress.isCompleted)
  }
}
