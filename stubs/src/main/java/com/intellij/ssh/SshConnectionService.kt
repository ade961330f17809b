// Stand-in for the host platform's API: SSH support; here the connector to the user's running SSH agent (the
// Unix socket SSH_AUTH_SOCK names), when there is one.
package com.intellij.ssh

import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.IOException
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path

class SshConnectionService {
  /** Gives a connector to the running agent and a description of it, or null when no agent is running. */
  fun interface AgentProxyConnectorFactory {
    fun get(): Pair<Connector, String>?
  }

  val agentProxyConnectorFactory: AgentProxyConnectorFactory = AgentProxyConnectorFactory {
    val socket = System.getenv("SSH_AUTH_SOCK")?.let { Path.of(it) }?.takeIf { Files.exists(it) }
    socket?.let { SocketConnector(it) to "SSH_AUTH_SOCK=$it" }
  }

  private class SocketConnector(private val socket: Path) : Connector {
    override fun getName(): String = "ssh-agent"

    override fun isAvailable(): Boolean = Files.exists(socket)

    override fun query(buffer: Buffer) {
      try {
        SocketChannel.open(UnixDomainSocketAddress.of(socket)).use { channel ->
          channel.write(ByteBuffer.wrap(buffer.buffer, 0, buffer.length))
          buffer.rewind()
          read(channel, buffer.buffer, 4)
          val length = buffer.int
          buffer.rewind()
          buffer.checkFreeSize(length)
          read(channel, buffer.buffer, length)
        }
      }
      catch (e: IOException) {
        throw AgentProxyException(e.toString())
      }
    }

    private fun read(channel: SocketChannel, target: ByteArray, length: Int) {
      val bytes = ByteBuffer.wrap(target, 0, length)
      while (bytes.hasRemaining()) if (channel.read(bytes) < 0) throw IOException("The SSH agent closed the connection")
    }
  }

  companion object {
    private val instance = SshConnectionService()

    @JvmStatic
    fun getInstance(): SshConnectionService = instance
  }
}
