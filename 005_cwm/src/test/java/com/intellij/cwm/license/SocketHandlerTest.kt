/*
 * Checks that constructing a SocketHandler on the loopback address fails with
 * IllegalStateException while no licence confirms the connection.
 */
package com.intellij.cwm.license

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.InetSocketAddress

class SocketHandlerTest {
  @Test
  fun `refuses a connection while no licence confirms it`() {
    assertThrows(IllegalStateException::class.java) {
      // Port 0 lets the system choose a free port, so the test does not depend on any fixed port
      // being unused.
      runBlocking { SocketHandler(Lifetime.Eternal, InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) }
    }
  }
}
