/*
 * Keeps a TURN allocation and its channel bindings alive by polling on a fixed delay for as long
 * as a lifetime stays alive. Each pass waits refreshDelay, asks the client for its active
 * allocation, refreshes that allocation when it is flagged for refresh, and then re-binds every
 * peer channel that is flagged too. Failures inside one pass are logged and the loop goes on,
 * while interruption, cancellation and any error outside the pass end the loop after a log line.
 * Log texts come from decodeString, which decodes entries of a table filled by unpackStrings when
 * the companion is initialised and caches each result by slot.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.turn.data.AllocationInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlinx.coroutines.delay
import org.ice4j.Transport
import org.ice4j.TransportAddress
import java.util.concurrent.CancellationException
import kotlin.time.Duration

/**
 * Runs the refresh cycle for one client. The given lifetime decides when the loop stops, and
 * refreshDelay is both the wait before the first pass and the gap between passes.
 */
internal class KeepAliveLoop(private val client: TurnClient, private val lifetime: Lifetime, val refreshDelay: Duration) {
  /**
   * Suspends for the whole life of the loop and returns only when the lifetime ends or an
   * exception ends it. No exception is rethrown to the caller.
   */
  suspend fun run() {
    try {
      // The running flag lives on the client, so other code using the same client can see that a
      // keep-alive loop has started.
      client.isKeepAliveThreadRunning.set(true)
      logger.info(decodeString(-1195882680 - 12452, 1195882680 + 15157, stringKey.toInt()))
      // The lifetime is checked only before each wait. After it ends, the loop still finishes the
      // current delay and one pass before it stops, unless the coroutine is cancelled first.
      while (lifetime.isAlive) {
        // Waiting comes before any work, so with a 30 second refreshDelay the first refresh
        // happens about 30 seconds after run starts. Cancelling the coroutine makes this call
        // throw, and the outer handler catches it.
        delay(refreshDelay)
        // Checking isDebugEnabled first skips both the string decoding and the concatenation when
        // debug logging is off.
        if (logger.isDebugEnabled) logger.debug(decodeString(-1195882680 - 12451, -1195882680 - 12196, stringKey.toInt()))
        // The allocation is fetched again on every pass and never cached here, so an allocation
        // replaced on the client is picked up at the next tick.
        val alloc: AllocationInfo? = client.getActiveAllocationOrNull()
        if (logger.isDebugEnabled) logger.debug(decodeString(-1195882680 - 12450, -1195882680 - -5785, stringKey.toInt()) + alloc?.relayedAddress)
        // With no active allocation there is nothing to refresh or bind. The pass is skipped and
        // the loop tries again after the next delay.
        if (alloc == null) {
          logger.info(decodeString(-1195882680 - 12449, -1195882680 - -3177, stringKey.toInt()))
          continue
        }
        // An allocation whose own lifetime has ended is also skipped and not refreshed. The loop
        // keeps polling in case the client later holds a live allocation.
        if (alloc.lifetime.isNotAlive) {
          logger.info(decodeString(-1195882680 - 12456, 1195882680 - 4748, stringKey.toInt()))
          continue
        }

        // Errors here are caught per pass, so a failed refresh or bind does not stop later passes.
        // Because the Throwable handler also catches a cancellation thrown from these calls, the
        // loop leaves through the next delay instead.
        try {
          // The allocation decides for itself whether it is due, so a tick can skip the refresh
          // request and still go on to check the channels.
          if (alloc.isRefreshRequired) {
            client.refreshAllocation()
          }
          if (logger.isDebugEnabled) logger.debug(decodeString(-1195882680 - 12455, 1195882680 + 12155, stringKey.toInt()))
          // Channel bindings are checked on every pass, whether or not the allocation was
          // refreshed. Each peer's binding is renewed on its own, based on that channel's refresh
          // flag.
          for (channel in client.socket.peersByChannel.values) {
            if (channel.isRefreshRequired) {
              // Re-binds the channel by its existing number to the peer address, wrapped as a UDP
              // transport address.
              client.channelBind(channel.channelNumber, TransportAddress(channel.peerAddress, Transport.UDP))
            }
          }
        }
        catch (e: TurnError) {
          // TurnError is caught before the general handler, so protocol errors and other failures
          // get separate log messages. Both are logged at error level with the exception attached,
          // and the loop continues.
          logger.error(decodeString(-1195882680 - 12453, 1195882680 + 15608, stringKey.toInt()) + e.message, e)
        }
        catch (e: Throwable) {
          // Any other failure in the pass is logged the same way and does not end the loop.
          logger.error(decodeString(-1195882680 - 12444, -1195882680 - 1533, stringKey.toInt()) + e.message, e)
        }
      }
      // Reached only when the loop exits because the lifetime is no longer alive.
      logger.info(decodeString(-1195882680 - 12443, -1195882680 - 15907, stringKey.toInt()))
    }
    catch (e: InterruptedException) {
      logger.info(decodeString(-1195882680 - 12442, -1195882680 - 4079, stringKey.toInt()))
      return
    }
    catch (e: CancellationException) {
      // Cancellation is logged at info level and not rethrown, so run returns normally even when
      // its coroutine was cancelled during a delay.
      logger.info(decodeString(-1195882680 - 12441, 1195882680 + 6581, stringKey.toInt()))
    }
    catch (e: Throwable) {
      // Any other exception escaping the loop is logged at error level and swallowed, which ends
      // the loop.
      logger.error(decodeString(-1195882680 - 12448, 1195882680 - 4252, stringKey.toInt()) + e.message, e)
    }
  }

  companion object {
    /**
     * Shares the client's logger, so keep-alive messages show up under the same logger as the rest
     * of the TURN client.
     */
    private val logger: Logger = TurnClient.logger

    /**
     * Its low 32 bits, taken with toInt at every call site, are the key that decodeString mixes
     * into both the slot choice and the character keys.
     */
    private val stringKey: Long

    // Unpacks length-prefixed chunks of data into target starting at start; returns the next free index
    private fun unpackStrings(data: String, firstLength: Int, seed: Int, target: Array<String?>, start: Int): Int {
      var index = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        for (pos in chars.indices) {
          val mask = when (pos % 7) {
            0 -> 121
            1 -> 111
            2 -> 94
            3 -> 19
            4 -> 94
            5 -> 82
            else -> 74
          }
          chars[pos] = (chars[pos].code xor (seed xor mask)).toChar()
        }
        target[index++] = String(chars).intern()
        offset += length
        // Stops when the chunks use up data exactly or overshoot it, so no length prefix is read
        // past the last chunk.
        if (offset >= data.length) {
          return index
        }
        length = data[offset].code
        offset++
      }
    }

    // Decodes and caches the string constant selected by id and key
    private fun decodeString(id: Int, salt: Int, key: Int): String {
      // Masking to 16 bits keeps the slot non-negative. The slot must still be below the table
      // size of 14, or the array access throws.
      val slot = (id xor key xor 0xFFFFA59E.toInt()) and 0xFFFF
      if (decodedStrings[slot] == null) {
        // The entry must already be filled in by the companion initialiser, because the !! throws
        // on an empty slot.
        val chars = encodedStrings[slot]!!.toCharArray()
        var base: Int
        // Only the low byte of the first character picks the base that the two starting keys are
        // offset by. The first character itself is then decoded along with the rest.
        when (chars[0].code and 0xFF) {
          0 -> {
            base = 180
          }

          1 -> {
            base = 114
          }

          2 -> {
            base = 11
          }

          3 -> {
            base = 17
          }

          4 -> {
            base = 83
          }

          5 -> {
            base = 111
          }

          6 -> {
            base = 42
          }

          7 -> {
            base = 166
          }

          8 -> {
            base = 177
          }

          9 -> {
            base = 36
          }

          10 -> {
            base = 157
          }

          11 -> {
            base = 112
          }

          12 -> {
            base = 106
          }

          13 -> {
            base = 39
          }

          14 -> {
            base = 153
          }

          15 -> {
            base = 235
          }

          16 -> {
            base = 148
          }

          17 -> {
            base = 104
          }

          18 -> {
            base = 129
          }

          19 -> {
            base = 66
          }

          20 -> {
            base = 197
          }

          21 -> {
            base = 41
          }

          22 -> {
            base = 182
          }

          23 -> {
            base = 203
          }

          24 -> {
            base = 210
          }

          25 -> {
            base = 50
          }

          26 -> {
            base = 35
          }

          27 -> {
            base = 168
          }

          28 -> {
            base = 187
          }

          29 -> {
            base = 136
          }

          30 -> {
            base = 195
          }

          31 -> {
            base = 94
          }

          32 -> {
            base = 244
          }

          33 -> {
            base = 179
          }

          34 -> {
            base = 190
          }

          35 -> {
            base = 52
          }

          36 -> {
            base = 240
          }

          37 -> {
            base = 174
          }

          38 -> {
            base = 229
          }

          39 -> {
            base = 51
          }

          40 -> {
            base = 64
          }

          41 -> {
            base = 252
          }

          42 -> {
            base = 1
          }

          43 -> {
            base = 194
          }

          44 -> {
            base = 53
          }

          45 -> {
            base = 173
          }

          46 -> {
            base = 100
          }

          47 -> {
            base = 137
          }

          48 -> {
            base = 46
          }

          49 -> {
            base = 2
          }

          50 -> {
            base = 172
          }

          51 -> {
            base = 34
          }

          52 -> {
            base = 93
          }

          53 -> {
            base = 248
          }

          54 -> {
            base = 127
          }

          55 -> {
            base = 175
          }

          56 -> {
            base = 246
          }

          57 -> {
            base = 85
          }

          58 -> {
            base = 234
          }

          59 -> {
            base = 101
          }

          60 -> {
            base = 89
          }

          61 -> {
            base = 65
          }

          62 -> {
            base = 133
          }

          63 -> {
            base = 47
          }

          64 -> {
            base = 37
          }

          65 -> {
            base = 49
          }

          66 -> {
            base = 213
          }

          67 -> {
            base = 236
          }

          68 -> {
            base = 108
          }

          69 -> {
            base = 31
          }

          70 -> {
            base = 12
          }

          71 -> {
            base = 55
          }

          72 -> {
            base = 40
          }

          73 -> {
            base = 145
          }

          74 -> {
            base = 160
          }

          75 -> {
            base = 33
          }

          76 -> {
            base = 56
          }

          77 -> {
            base = 87
          }

          78 -> {
            base = 116
          }

          79 -> {
            base = 245
          }

          80 -> {
            base = 239
          }

          81 -> {
            base = 178
          }

          82 -> {
            base = 81
          }

          83 -> {
            base = 207
          }

          84 -> {
            base = 219
          }

          85 -> {
            base = 121
          }

          86 -> {
            base = 161
          }

          87 -> {
            base = 253
          }

          88 -> {
            base = 4
          }

          89 -> {
            base = 199
          }

          90 -> {
            base = 226
          }

          91 -> {
            base = 254
          }

          92 -> {
            base = 91
          }

          93 -> {
            base = 231
          }

          94 -> {
            base = 225
          }

          95 -> {
            base = 223
          }

          96 -> {
            base = 227
          }

          97 -> {
            base = 181
          }

          98 -> {
            base = 86
          }

          99 -> {
            base = 69
          }

          100 -> {
            base = 92
          }

          101 -> {
            base = 154
          }

          102 -> {
            base = 75
          }

          103 -> {
            base = 170
          }

          104 -> {
            base = 126
          }

          105 -> {
            base = 68
          }

          106 -> {
            base = 224
          }

          107 -> {
            base = 237
          }

          108 -> {
            base = 76
          }

          109 -> {
            base = 23
          }

          110 -> {
            base = 205
          }

          111 -> {
            base = 206
          }

          112 -> {
            base = 192
          }

          113 -> {
            base = 60
          }

          114 -> {
            base = 61
          }

          115 -> {
            base = 221
          }

          116 -> {
            base = 167
          }

          117 -> {
            base = 185
          }

          118 -> {
            base = 3
          }

          119 -> {
            base = 44
          }

          120 -> {
            base = 242
          }

          121 -> {
            base = 202
          }

          122 -> {
            base = 155
          }

          123 -> {
            base = 188
          }

          124 -> {
            base = 125
          }

          125 -> {
            base = 107
          }

          126 -> {
            base = 73
          }

          127 -> {
            base = 117
          }

          128 -> {
            base = 22
          }

          129 -> {
            base = 250
          }

          130 -> {
            base = 13
          }

          131 -> {
            base = 135
          }

          132 -> {
            base = 247
          }

          133 -> {
            base = 142
          }

          134 -> {
            base = 201
          }

          135 -> {
            base = 220
          }

          136 -> {
            base = 32
          }

          137 -> {
            base = 120
          }

          138 -> {
            base = 115
          }

          139 -> {
            base = 165
          }

          140 -> {
            base = 146
          }

          141 -> {
            base = 45
          }

          142 -> {
            base = 151
          }

          143 -> {
            base = 189
          }

          144 -> {
            base = 19
          }

          145 -> {
            base = 232
          }

          146 -> {
            base = 233
          }

          147 -> {
            base = 38
          }

          148 -> {
            base = 183
          }

          149 -> {
            base = 191
          }

          150 -> {
            base = 63
          }

          151 -> {
            base = 200
          }

          152 -> {
            base = 150
          }

          153 -> {
            base = 78
          }

          154 -> {
            base = 99
          }

          155 -> {
            base = 109
          }

          156 -> {
            base = 143
          }

          157 -> {
            base = 28
          }

          158 -> {
            base = 230
          }

          159 -> {
            base = 54
          }

          160 -> {
            base = 113
          }

          161 -> {
            base = 102
          }

          162 -> {
            base = 9
          }

          163 -> {
            base = 128
          }

          164 -> {
            base = 5
          }

          165 -> {
            base = 18
          }

          166 -> {
            base = 95
          }

          167 -> {
            base = 169
          }

          168 -> {
            base = 26
          }

          169 -> {
            base = 238
          }

          170 -> {
            base = 140
          }

          171 -> {
            base = 97
          }

          172 -> {
            base = 21
          }

          173 -> {
            base = 196
          }

          174 -> {
            base = 0
          }

          175 -> {
            base = 152
          }

          176 -> {
            base = 82
          }

          177 -> {
            base = 131
          }

          178 -> {
            base = 204
          }

          179 -> {
            base = 77
          }

          180 -> {
            base = 184
          }

          181 -> {
            base = 198
          }

          182 -> {
            base = 249
          }

          183 -> {
            base = 43
          }

          184 -> {
            base = 72
          }

          185 -> {
            base = 164
          }

          186 -> {
            base = 67
          }

          187 -> {
            base = 118
          }

          188 -> {
            base = 24
          }

          189 -> {
            base = 88
          }

          190 -> {
            base = 212
          }

          191 -> {
            base = 147
          }

          192 -> {
            base = 71
          }

          193 -> {
            base = 228
          }

          194 -> {
            base = 8
          }

          195 -> {
            base = 84
          }

          196 -> {
            base = 20
          }

          197 -> {
            base = 243
          }

          198 -> {
            base = 132
          }

          199 -> {
            base = 122
          }

          200 -> {
            base = 216
          }

          201 -> {
            base = 241
          }

          202 -> {
            base = 59
          }

          203 -> {
            base = 119
          }

          204 -> {
            base = 6
          }

          205 -> {
            base = 156
          }

          206 -> {
            base = 30
          }

          207 -> {
            base = 10
          }

          208 -> {
            base = 211
          }

          209 -> {
            base = 103
          }

          210 -> {
            base = 138
          }

          211 -> {
            base = 209
          }

          212 -> {
            base = 57
          }

          213 -> {
            base = 208
          }

          214 -> {
            base = 171
          }

          215 -> {
            base = 90
          }

          216 -> {
            base = 134
          }

          217 -> {
            base = 176
          }

          218 -> {
            base = 123
          }

          219 -> {
            base = 163
          }

          220 -> {
            base = 222
          }

          221 -> {
            base = 193
          }

          222 -> {
            base = 79
          }

          223 -> {
            base = 96
          }

          224 -> {
            base = 14
          }

          225 -> {
            base = 29
          }

          226 -> {
            base = 251
          }

          227 -> {
            base = 215
          }

          228 -> {
            base = 80
          }

          229 -> {
            base = 218
          }

          230 -> {
            base = 255
          }

          231 -> {
            base = 159
          }

          232 -> {
            base = 74
          }

          233 -> {
            base = 98
          }

          234 -> {
            base = 158
          }

          235 -> {
            base = 58
          }

          236 -> {
            base = 217
          }

          237 -> {
            base = 214
          }

          238 -> {
            base = 139
          }

          239 -> {
            base = 105
          }

          240 -> {
            base = 130
          }

          241 -> {
            base = 124
          }

          242 -> {
            base = 162
          }

          243 -> {
            base = 62
          }

          244 -> {
            base = 70
          }

          245 -> {
            base = 141
          }

          246 -> {
            base = 25
          }

          247 -> {
            base = 149
          }

          248 -> {
            base = 110
          }

          249 -> {
            base = 7
          }

          250 -> {
            base = 186
          }

          251 -> {
            base = 48
          }

          252 -> {
            base = 16
          }

          253 -> {
            base = 144
          }

          254 -> {
            base = 27
          }

          255 -> {
            base = 15
          }
          else -> {
            base = 15
          }
        }
        // The even-position key starts from the low byte of salt XOR key, minus base, wrapped into
        // 0..255. For example, a low byte of 10 with base 36 gives -26, which becomes 230.
        var evenKey = ((salt xor key) and 0xFF) - base
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key starts the same way, but from the second byte of salt XOR key.
        var oddKey = (((salt xor key) and 0xFFFF) ushr 8) - base
        if (oddKey < 0) {
          oddKey += 256
        }
        // Characters at even and odd positions are decoded with two separate keys. Each key
        // changes after every character it decodes, so a character can only be decoded correctly
        // after all earlier characters of the same parity.
        for (pos in chars.indices) {
          val c = chars[pos]
          if (pos % 2 == 0) {
            chars[pos] = (c.code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and XORs in the just-decoded character, keeping 8
            // bits. For example, key 1 rotates to 32 before the XOR.
            evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[pos].code) and 0xFF
          }
          else {
            chars[pos] = (c.code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[pos].code) and 0xFF
          }
        }
        // Interning lets repeated log texts share one String instance. Storing the result in the
        // cache means later calls skip decoding for this slot.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }

    /**
     * This runs before encodedStrings is built, because companion initialisers run in source
     * order.
     */
    init {
      stringKey = 17219719770938L
    }

    /**
     * Holds the fourteen encoded entries, filled by two unpackStrings calls. The second call
     * starts at the index returned by the first, so its chunks follow straight after the first
     * call's chunks in the array.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls<String?>(14).also { strings ->
      val count = unpackStrings("", '8'.code, 98, strings, 0)
      // Uses its own first length and seed, so the two calls decode their own data independently.
      unpackStrings("", '='.code, 63, strings, count)
    }
    /**
     * Parallel cache indexed by the same slot as encodedStrings. It must keep the same size of 14
     * for the slot lookup to stay in range in both arrays.
     */
    private val decodedStrings = arrayOfNulls<String?>(14)
  }
}
