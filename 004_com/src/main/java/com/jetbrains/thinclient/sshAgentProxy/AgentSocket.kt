/*
 * Does one request and answer exchange with an SSH agent over a Unix domain socket, reusing the
 * jsch Buffer both ways. The request bytes go out, then a 4-byte length and that many answer bytes
 * overwrite the buffer from its start. Socket errors surface as AgentProxyException.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import java.io.IOException
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Path

/** Sends the agent request in [buffer] to the SSH agent listening on [socket] and puts the answer into [buffer]. */
internal fun queryAgentSocket(socket: Path, buffer: Buffer) {
  try {
    SocketChannel.open(UnixDomainSocketAddress.of(socket)).use { channel ->
      channel.write(ByteBuffer.wrap(buffer.buffer, 0, buffer.length))
      // Rewinds so the length lands at the buffer's start, where getInt then reads it.
      buffer.rewind()
      readFully(channel, buffer.buffer, 4)
      val length = buffer.int
      // Rewinds again so the answer overwrites the length.
      buffer.rewind()
      buffer.checkFreeSize(length)
      readFully(channel, buffer.buffer, length)
    }
  }
  catch (e: IOException) {
    throw AgentProxyException(e.toString())
  }
}

/**
 * Loops because one read may return fewer bytes than asked, e.g. a length of 4 arriving as 1 then
 * 3; end of stream first is an error.
 */
private fun readFully(channel: SocketChannel, target: ByteArray, length: Int) {
  val bytes = ByteBuffer.wrap(target, 0, length)
  while (bytes.hasRemaining()) {
    if (channel.read(bytes) < 0) throw IOException("The SSH agent closed the connection")
  }
}
