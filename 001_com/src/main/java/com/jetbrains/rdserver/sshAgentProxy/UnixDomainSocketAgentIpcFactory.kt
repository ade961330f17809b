/*
 * Serves SSH agent endpoints over unix domain sockets, keyed by the socket's filesystem path. An
 * endpoint must be opened, which binds the path, before it can accept. Close stops accepting, and
 * cleanup deletes the socket file the bind created. Each accepted connection becomes a pair of
 * streams over the same channel, and they close together with it.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.io.InputStream
import java.io.OutputStream
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID

/** SSH agent endpoints on unix domain sockets: the key is the socket's path. */
class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  /**
   * Only the first 8 characters of a random UUID are used, giving a name such as
   * ssh-agent-1a2b3c4d.sock in the temp directory.
   */
  override fun generateKey(): String =
    Path.of(System.getProperty("java.io.tmpdir"), "ssh-agent-${UUID.randomUUID().toString().take(8)}.sock").toString()

  override fun create(key: String): SshAgentIpc = UnixDomainSocketAgentIpc(key)
}

private class UnixDomainSocketAgentIpc(override val key: String) : SshAgentIpc {
  private var server: ServerSocketChannel? = null

  override val requesterProcessInfo: SshRequesterProcessInfo? get() = null

  override fun open() {
    val channel = ServerSocketChannel.open(StandardProtocolFamily.UNIX)
    channel.bind(UnixDomainSocketAddress.of(key))
    server = channel
  }

  override fun isOpen(): Boolean = server?.isOpen == true

  override fun accept(): SshAgentIpc.Streams {
    // Before open() there is no server, so accept throws ClosedChannelException, as the channel
    // itself does after close.
    val channel = (server ?: throw java.nio.channels.ClosedChannelException()).accept()
    return ChannelStreams(channel)
  }

  override fun close() {
    server?.close()
  }

  override fun cleanup() {
    Files.deleteIfExists(Path.of(key))
  }
}

private class ChannelStreams(private val channel: SocketChannel) : SshAgentIpc.Streams {
  override val inputStream: InputStream = Channels.newInputStream(channel)
  override val outputStream: OutputStream = Channels.newOutputStream(channel)

  override fun close() {
    channel.close()
  }
}
