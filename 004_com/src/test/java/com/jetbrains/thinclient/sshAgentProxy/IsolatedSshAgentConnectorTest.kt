/*
 * Checks that stop ends the ssh-agent a connector started: a query starts the agent, the test
 * records the live ssh-agent children, then stops the connector and waits for them to exit.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.Buffer
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.TimeUnit

class IsolatedSshAgentConnectorTest {
  /**
   * Counts only direct children of the test process whose command ends in ssh-agent.
   */
  private fun agents() = ProcessHandle.current().children().filter {
    it.isAlive && it.info().command().orElse("").endsWith("ssh-agent")
  }.toList()

  @Test
  fun `stopping the connector ends its ssh-agent`() {
    // The directory lambda returns null, so ssh-agent and ssh-add are resolved from PATH.
    val connector = IsolatedSshAgentConnector.createConnector(IsolatedSshAgentConnector.createIdeaAskPassSupport()) { null }
    val request = Buffer(1024)
    request.putInt(1)
    request.putByte(11.toByte()) // request identities
    connector.query(request)
    val started = agents()
    assertTrue(started.isNotEmpty())

    connector.stop()

    // Waits up to five seconds per process, ignoring timeouts, because destroy does not wait for
    // exit.
    started.forEach { runCatching { it.onExit().get(5, TimeUnit.SECONDS) } }
    assertFalse(started.any { it.isAlive })
  }
}
