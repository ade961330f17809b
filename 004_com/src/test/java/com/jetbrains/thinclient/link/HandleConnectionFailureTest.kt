package com.jetbrains.thinclient.link

import com.jetbrains.thinclient.connection.errors.RemoteDevError
import kotlinx.coroutines.runBlocking
import launcher.Launcher
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class HandleConnectionFailureTest {
  @Test
  fun `a failure dialog ends the connection loop once dismissed`() = runBlocking {
    Launcher.loadPlugins()
    val remoteError = LinkConnectionLoop("user")
    HandleConnectionFailureRemoteError(RemoteDevError("The host is gone"), remoteError).invokeSuspend()
    assertTrue(remoteError.isTerminated)

    val otherController = LinkConnectionLoop("user")
    HandleConnectionFailureOtherController(otherController).invokeSuspend()
    assertTrue(otherController.isTerminated)
  }
}
