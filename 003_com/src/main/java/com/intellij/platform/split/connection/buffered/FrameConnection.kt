package com.intellij.platform.split.connection.buffered

import java.io.EOFException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import kotlinx.coroutines.channels.Channel

/**
 * Connection that carries length-prefixed frames over [channel]; frames read arrive on the incoming
 * queue, frames to write wait on the outgoing one.
 */
class FrameConnection(val name: String, val channel: ByteChannel) {
  private val incoming = FrameQueue()
  private val outgoing = FrameQueue()

  class FrameQueue {
    val channel: Channel<ByteArray> = Channel(Channel.UNLIMITED)
  }

  companion object {
    /** Reads the next frame (a 4-byte length, then the bytes); null at the end of the stream. */
    fun readFrameOf(connection: FrameConnection): ByteArray? {
      val header = ByteBuffer.allocate(Int.SIZE_BYTES)
      // A clean end before any header byte means no more frames. An end inside a header or body
      // throws EOFException.
      if (!readFully(connection.channel, header, atFrameStart = true)) {
        return null
      }
      // ByteBuffer reads big-endian by default: header bytes 00 00 00 05 give a 5-byte body.
      val body = ByteBuffer.allocate(header.flip().int)
      readFully(connection.channel, body, atFrameStart = false)
      return body.array()
    }

    suspend fun sendFrameOf(connection: FrameConnection, frame: ByteArray) {
      connection.incoming.channel.send(frame)
    }

    /** Ends the incoming queue with [error]; its reader gets the error. */
    fun sendErrorOf(connection: FrameConnection, error: Throwable) {
      // Closing with a cause lets receivers take the frames already queued, then throws the cause.
      connection.incoming.channel.close(error)
    }

    fun getIncoming(connection: FrameConnection): FrameQueue = connection.incoming

    fun getOutgoing(connection: FrameConnection): FrameQueue = connection.outgoing

    private fun readFully(channel: ByteChannel, buffer: ByteBuffer, atFrameStart: Boolean): Boolean {
      while (buffer.hasRemaining()) {
        // A return of -1 means end of stream. A return of 0 just loops again.
        if (channel.read(buffer) < 0) {
          if (atFrameStart && buffer.position() == 0) {
            return false
          }
          throw EOFException()
        }
      }
      return true
    }
  }
}
