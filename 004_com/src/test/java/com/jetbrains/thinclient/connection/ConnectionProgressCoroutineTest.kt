/*
 * Checks that the connection progress coroutine keeps running while its window's cancel flag is
 * false and completes once the flag turns true.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ConnectionProgressCoroutineTest {
  @Test
  fun `the connection progress lasts until the user cancels`() = runBlocking {
    val cancelled = MutableStateFlow(false)
    val progress = launch { runConnectionProgress(false, ConnectionProgressWindow(cancelled)) }
    // Lets the launched coroutine start first, so one that returns at once is caught.
    yield()
    assertFalse(progress.isCompleted)
    cancelled.value = true
    // The timeout turns a progress that ignores cancelling into a failure, not a hang.
    withTimeout(5_000) { progress.join() }
    assertTrue(progress.isCompleted)
  }
}
