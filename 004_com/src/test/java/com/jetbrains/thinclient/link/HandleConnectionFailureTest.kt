/*
 * Checks that each failure handler, after its dialog, terminates the loop it was given, so that
 * loop's tracker returns within the timeout.
 */
package com.jetbrains.thinclient.link

import com.jetbrains.thinclient.connection.errors.RemoteDevError
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import launcher.Launcher
import org.junit.jupiter.api.Test

class HandleConnectionFailureTest {
  @Test
  fun `a failure dialog ends the connection loop once dismissed`() = runBlocking {
    Launcher.loadPlugins()
    // a loop's tracker returns only once the loop is terminated
    val remoteErrorLoop = LinkConnectionLoop("user")
    HandleConnectionFailureRemoteError(RemoteDevError("The host is gone"), remoteErrorLoop).invokeSuspend()
    // Each loop gets its own 5 second timeout, so a handler that leaves its loop running fails the
    // test.
    withTimeout(5_000) { remoteErrorLoop.runConnectionTrackerLoop(this) }

    val otherControllerLoop = LinkConnectionLoop("user")
    HandleConnectionFailureOtherController(otherControllerLoop).invokeSuspend()
    withTimeout(5_000) { otherControllerLoop.runConnectionTrackerLoop(this) }
  }
}
