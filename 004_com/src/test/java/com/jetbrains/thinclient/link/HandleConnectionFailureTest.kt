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
    val remoteError = LinkConnectionLoop("user")
    HandleConnectionFailureRemoteError(RemoteDevError("The host is gone"), remoteError).invokeSuspend()
    withTimeout(5_000) { remoteError.runConnectionTrackerLoop(this) }

    val otherController = LinkConnectionLoop("user")
    HandleConnectionFailureOtherController(otherController).invokeSuspend()
    withTimeout(5_000) { otherController.runConnectionTrackerLoop(this) }
  }
}
