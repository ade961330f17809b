/*
 * Runs a connection pump: while the coroutine scope is active and the connection's channel is
 * open, it reads a frame from the connection and passes it to sendFrameOf, stopping on a null read
 * or on an exception. Known shutdown exceptions are only logged, while other throwables may be
 * logged as errors and reported through sendErrorOf. After the loop, the main, outgoing and
 * incoming channels are closed in that order. Log texts come from decodeString, which rebuilds
 * them from a table filled once in the companion init and caches each result.
 */
package com.intellij.platform.split.connection.buffered

import java.io.IOException
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import tlschannel.NeedsReadException

/**
 * Wraps one FrameConnection; start suspends the calling coroutine until the loop has ended and the
 * three close attempts have run.
 */
private class ConnectionRetryLoop(private val connection: FrameConnection) {
  suspend fun start(scope: CoroutineScope) {
    // Only the low 32 bits reach decodeString, through toInt(), and every log call in start passes
    // this same key.
    val key = 13289479317036L
    logger.info(connection.name + decodeString(-850513230 - -1939, 850513230 - 13650, key.toInt()))
    try {
      // Both conditions are rechecked before each read, so the loop leaves without an exception
      // once the scope is cancelled or the channel closed between frames.
      while (scope.isActive && connection.channel.isOpen) {
        val dataRequest = FrameConnection.readFrameOf(connection)
        if (dataRequest != null) {
          FrameConnection.sendFrameOf(connection, dataRequest)
        }
        else {
          // A null read is logged and breaks out of the loop, so control goes straight on to the
          // cleanup below.
          logger.info(connection.name + decodeString(-850513230 - -1938, -850513230 - -9195, key.toInt()))
          break
        }
      }
    }
    catch (ce: CancellationException) {
      logger.info(connection.name + decodeString(-850513230 - -1941, 850513230 - 795, key.toInt()))
    }
    catch (ce: ClosedByInterruptException) {
      // ClosedByInterruptException is a subclass of ClosedChannelException, so this catch must
      // stay above that one; swapped, it would never be reached.
      logger.info(connection.name + decodeString(-850513230 - -1940, 850513230 + 4591, key.toInt()))
    }
    catch (ie: InterruptedException) {
      logger.info(connection.name + decodeString(-850513230 - -1935, -850513230 - -2299, key.toInt()))
    }
    catch (ce: ClosedChannelException) {
      logger.info(connection.name + decodeString(-850513230 - -1934, 850513230 - 5240, key.toInt()))
    }
    catch (ce: NeedsReadException) {
      logger.info(connection.name + decodeString(-850513230 - -1937, 850513230 + 4856, key.toInt()))
    }
    catch (t: Throwable) {
      logger.info(connection.name + decodeString(-850513230 - -1936, 850513230 + 10571, key.toInt()) + t.message)
      // With a null message the safe call yields null, not false, so such throwables are only
      // logged; a message containing the decoded text is also only logged.
      if (t.message?.contains(decodeString(-850513230 - -1947, -850513230 - -5207, key.toInt())) == false) {
        // IOExceptions skip the error-level log but still reach sendErrorOf below.
        if (t !is IOException) {
          logger.error(connection.name + decodeString(-850513230 - -1946, 850513230 - 3652, key.toInt()) + t.message, t)
        }
        logger.info(connection.name + decodeString(-850513230 - -1949, 850513230 + 9464, key.toInt()) + t.message)
        FrameConnection.sendErrorOf(connection, t)
      }
    }
    // Each close sits in its own try, so a failure in one still lets the next one run; this
    // cleanup follows both the normal exit and every caught exception.
    try {
      // Logs the channel's hash code and open state before closing it.
      logger.info(connection.name + decodeString(-850513230 - -1948, 850513230 - 12373, key.toInt()) +
                  connection.channel.hashCode() +
                  decodeString(-850513230 - -1943, 850513230 + 5714, key.toInt()) +
                  connection.channel.isOpen)
      connection.channel.close()
    }
    catch (t: Throwable) {
      // ignored
    }
    try {
      logger.info(connection.name + decodeString(-850513230 - -1942, 850513230 + 12160, key.toInt()))
      FrameConnection.getOutgoing(connection).channel.close()
    }
    catch (t: Throwable) {
      // ignored
    }
    try {
      logger.info(connection.name + decodeString(-850513230 - -1945, 850513230 + 10780, key.toInt()))
      FrameConnection.getIncoming(connection).channel.close()
    }
    catch (t: Throwable) {
      // ignored
    }
  }

  companion object {
    private val logger = connectionLog
    // XOR masks applied to each character of a packed segment, by position modulo 7
    private val SEGMENT_MASKS = intArrayOf(59, 40, 40, 104, 20, 74, 10)

    // Substitution table selected by the first character of an encoded string
    private val SHIFT_TABLE = intArrayOf(
      250, 52, 246, 54, 38, 59, 5, 157, 98, 211, 192, 118, 76, 159, 122, 62,
      177, 199, 32, 120, 129, 128, 183, 74, 153, 179, 191, 145, 161, 80, 100, 140,
      40, 224, 143, 109, 3, 156, 48, 154, 121, 89, 21, 170, 165, 176, 218, 155,
      243, 9, 200, 249, 42, 252, 164, 63, 1, 88, 149, 226, 136, 146, 56, 95,
      169, 7, 64, 171, 84, 147, 125, 227, 231, 209, 114, 8, 124, 255, 105, 232,
      217, 90, 212, 244, 174, 70, 223, 253, 67, 236, 205, 91, 188, 138, 27, 173,
      126, 39, 131, 60, 139, 123, 108, 238, 73, 35, 225, 57, 24, 221, 175, 66,
      150, 15, 83, 237, 144, 99, 204, 31, 18, 53, 115, 241, 229, 68, 213, 69,
      17, 190, 82, 230, 210, 47, 43, 195, 163, 22, 182, 37, 160, 215, 198, 45,
      50, 79, 72, 214, 117, 10, 81, 240, 13, 23, 141, 206, 180, 12, 172, 207,
      162, 234, 166, 254, 245, 14, 119, 61, 134, 97, 93, 85, 127, 86, 11, 101,
      202, 178, 228, 33, 248, 196, 233, 25, 151, 197, 194, 107, 235, 75, 46, 0,
      49, 133, 251, 203, 219, 29, 87, 71, 77, 111, 222, 16, 142, 102, 187, 137,
      36, 216, 189, 65, 116, 242, 239, 30, 181, 184, 44, 112, 167, 247, 28, 208,
      78, 193, 19, 110, 135, 6, 148, 152, 96, 130, 55, 58, 4, 92, 201, 51,
      220, 104, 132, 168, 103, 20, 185, 106, 158, 113, 26, 94, 41, 34, 186, 2,
    )

    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      // Sixteen slots; the two unpack calls fill them in sequence, the first returning the next
      // free index for the second to start from.
      val strings = arrayOfNulls<String>(16)
      var count = 0
      count = unpackStrings(strings, count, "", '+'.code, 56)
      unpackStrings(strings, count, "", '3'.code, 51)
      encryptedStrings = strings
      // Parallel cache to encryptedStrings, filled lazily per index by decodeString.
      decryptedStrings = arrayOfNulls(16)
    }

    // Splits a packed blob into segments; each segment after the first is prefixed by its length
    private fun unpackStrings(target: Array<String?>, start: Int, packed: String, firstLength: Int, mask: Int): Int {
      var count = start
      var offset = 0
      var length = firstLength
      while (true) {
        // The first segment's length is passed in; each later length is the code of the character
        // just before that segment.
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (index in chars.indices) {
          // For example, with mask 56 at index 0 the character is XORed with 56 xor 59 = 3.
          chars[index] = (chars[index].code xor (mask xor SEGMENT_MASKS[index % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) {
          return count
        }
        length = packed[offset].code
        offset++
      }
    }

    // Decodes a table entry with two rolling XOR keys (even and odd positions) and caches the result
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept, and the result must fall below 16, the table size, or the
      // array access throws.
      val index = (id xor key xor 0xffff9c69.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // Keys wrap into 0..255: a low byte of 10 with a shift of 30 gives -20, corrected to 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and mixes in the decoded character: a key of 8 gives
          // 1 or 256 = 257, and with 'A' (65) 257 xor 65 = 320, masked to 64.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Later calls with the same index return this interned string without decoding again.
      decryptedStrings[index] = result
      return result
    }
  }
}
