/*
 * Tracks a connection's lifecycle as a replayed shared flow and lets a requested state become
 * current only if a transition table accepts it. publishState pushes requests into stateEvents;
 * the first coroutine launched in init takes them one at a time in emission order, compares each
 * with the latest accepted state and emits the accepted ones into mutableState. A second coroutine
 * hands every accepted state, starting with the replayed NotConnected, to the subclass's
 * onStateChanged. Log and error texts are assembled from strings the companion decodes on first
 * use and caches.
 */
package com.intellij.platform.split.connection.state

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Closed
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Connected
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Connecting
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Declined
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Faulted
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.NotConnected
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Terminated
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

abstract class ConnectionStateHolder(protected val scope: CoroutineScope) {
  /**
   * Replay of one keeps the latest accepted state readable through first(); the tryEmit seeds that
   * slot with NotConnected before any collector exists. Subclasses can emit here directly, and
   * such writes skip isValidTransition.
   */
  protected val mutableState: MutableSharedFlow<ConnectionStateKind> = MutableSharedFlow<ConnectionStateKind>(REPLAY_COUNT, BUFFER_CAPACITY).apply {
    tryEmit(initialState)
  }
  /**
   * Holds requested states that have not been checked yet. With a collector attached, emit
   * suspends once the replay slot and the 10 extra slots are full, because the default overflow
   * policy suspends.
   */
  private val stateEvents = MutableSharedFlow<ConnectionStateKind>(REPLAY_COUNT, BUFFER_CAPACITY)

  init {
    // Applies published states that are valid transitions from the current one
    scope.launch {
      stateEvents.collect { newState ->
        val currentState = mutableState.first()
        if (isValidTransition(currentState, newState)) {
          mutableState.emit(newState)
        }
      }
    }
    // The replay slot means this collector first receives the current state, NotConnected unless
    // something was emitted earlier, and then every accepted change.
    scope.launch {
      mutableState.collect { state ->
        onStateChanged(state)
      }
    }
  }

  abstract fun getLogTag(): String

  abstract suspend fun onStateChanged(state: ConnectionStateKind)

  abstract suspend fun terminate(exitCode: Int, message: String?)

  fun getStateFlow(): SharedFlow<ConnectionStateKind> {
    return mutableState.asSharedFlow()
  }

  /**
   * Only queues the request; whether it becomes current is decided later by the collector in init,
   * so the state may still be unchanged when this returns.
   */
  suspend fun publishState(state: ConnectionStateKind) {
    logger.debug { getLogTag() + decodeString(-989197281, 989190270, 35043627353150L.toInt()) + state }
    stateEvents.emit(state)
  }

  /**
   * Returns the last accepted state, not a request still waiting in stateEvents.
   */
  suspend fun getCurrentState(): ConnectionStateKind {
    return mutableState.first()
  }

  /**
   * Returns true to accept, false to drop. Each branch handles one current state, and the inner
   * when handles the requested one. A drop is either silent (the same state again, e.g. Connecting
   * to Connecting) or logged as an error through logInvalidTransition (e.g. Connected to
   * Connecting). Moving to NotConnected throws from every state but Terminated, and Terminated
   * throws for anything except itself. Because the check runs inside the collector launched in
   * init, the exception escapes that collect call.
   */
  private fun isValidTransition(currentValue: ConnectionStateKind, newValue: ConnectionStateKind): Boolean {
    logger.debug { getLogTag() + decodeString(982575409, 982579252, 26391591461139L.toInt()) + currentValue + decodeString(982575408, 982551844, 26391591461139L.toInt()) + newValue }

    // The when has no else, so every branch must return or throw.
    when (currentValue) {
      is NotConnected -> return when (newValue) {
        is NotConnected -> {
          throw rejectNotConnectedTransition(currentValue, newValue)
        }
        is Connecting -> {
          true
        }
        else -> {
          // Anything but Connecting is rejected with an error log, e.g. NotConnected to Connected
          // returns false.
          logInvalidTransition(currentValue, newValue)
        }
      }
      is Connecting -> return when (newValue) {
        is NotConnected -> {
          throw rejectNotConnectedTransition(currentValue, newValue)
        }
        is Connecting -> {
          false
        }
        else -> {
          // Connected and every later state kind are accepted from Connecting.
          true
        }
      }
      is Connected -> return when (newValue) {
        is NotConnected -> throw rejectNotConnectedTransition(currentValue, newValue)
        is Connecting -> logInvalidTransition(currentValue, newValue)
        is Connected -> false
        else -> true
      }
      is Faulted -> return when (newValue) {
        is NotConnected -> {
          throw rejectNotConnectedTransition(currentValue, newValue)
        }
        is Connecting -> {
          // Faulted, Closed and Declined all accept Connecting, so a new attempt can start from
          // any of them.
          true
        }
        is Connected -> {
          logInvalidTransition(currentValue, newValue)
        }
        is Faulted -> {
          false
        }
        is Closed -> {
          logInvalidTransition(currentValue, newValue)
        }
        is Declined -> {
          logInvalidTransition(currentValue, newValue)
        }
        else -> {
          // Any kind not listed above, such as Terminated, is accepted from Faulted; the same
          // holds for the else branches of Closed and Declined.
          true
        }
      }
      is Closed -> return when (newValue) {
        is NotConnected -> {
          throw rejectNotConnectedTransition(currentValue, newValue)
        }
        is Connecting -> {
          true
        }
        is Connected -> {
          logInvalidTransition(currentValue, newValue)
        }
        is Faulted -> {
          logInvalidTransition(currentValue, newValue)
        }
        is Closed -> {
          false
        }
        is Declined -> {
          logInvalidTransition(currentValue, newValue)
        }
        else -> {
          true
        }
      }
      is Declined -> return when (newValue) {
        is NotConnected -> {
          throw rejectNotConnectedTransition(currentValue, newValue)
        }
        is Connecting -> {
          true
        }
        is Connected -> {
          logInvalidTransition(currentValue, newValue)
        }
        is Faulted -> {
          logInvalidTransition(currentValue, newValue)
        }
        is Closed -> {
          logInvalidTransition(currentValue, newValue)
        }
        is Declined -> {
          false
        }
        else -> {
          true
        }
      }
      is Terminated -> {
        // Terminated is final: repeating it is ignored, and any other request throws.
        when (newValue) {
          is Terminated -> {
            return false
          }
          else -> throw rejectTerminatedTransition(currentValue, newValue)
        }
      }
    }
  }

  /**
   * Returns Nothing because error() always throws IllegalStateException, which lets callers write
   * throw in front of it in the branches.
   */
  private fun rejectNotConnectedTransition(currentState: ConnectionStateKind, newState: NotConnected): Nothing {
    error(decodeString(-1307819785, 1307819316, 22541296175315L.toInt()) + currentState + decodeString(-1307819786, 1307834151, 22541296175315L.toInt()) + newState)
  }

  /**
   * Returns false so the call can stand as the branch result, rejecting the transition after the
   * error is logged.
   */
  private fun logInvalidTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind): Boolean {
    logger.error(decodeString(2055337878, 2055326894, 98838027059120L.toInt()) + currentState + decodeString(2055337877, -2055323580, 98838027059120L.toInt()) + newState)
    return false
  }

  private fun rejectTerminatedTransition(currentState: Terminated, newState: ConnectionStateKind): Nothing {
    error(decodeString(984499518, 984495776, 261008493849L.toInt()) + currentState + decodeString(984499516, -984485139, 261008493849L.toInt()) + newState)
  }


  companion object {
    private val logger: Logger = Logger.getInstance(Companion::class.java)

    private const val REPLAY_COUNT = 1
    private const val BUFFER_CAPACITY = 10

    private val initialState: ConnectionStateKind = NotConnected

    /**
     * Initialized in declaration order, so encodedStrings exists before decodedStrings, and both
     * exist before any decodeString call.
     */
    private val encodedStrings: Array<String?> = loadEncodedStrings()
    /**
     * One cache slot per encoded string; decodeString fills a slot on the first request for that
     * index.
     */
    private val decodedStrings = arrayOfNulls<String>(9)

    /**
     * Reads data as chunks, each followed by one character whose code is the length of the next
     * chunk. Each chunk is XOR-decoded and stored at the next index of result. After the first
     * block ends, the loop resets to a second block with its own starting length and key and keeps
     * filling the same array, so indexes run on across both blocks.
     */
    private fun loadEncodedStrings(): Array<String?> {
      val result = arrayOfNulls<String>(9)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 14
      var position = -1
      var key = 126
      var secondPass = false

      while (true) {
        // Starting from -1, this puts the first chunk at index 0. Later it steps past the length
        // character that the previous iteration read.
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()

        var i = 0
        do {
          // The salt cycles with period 7 over the chunk's character positions, and each character
          // is XORed with key xor salt.
          val salt = when (i % 7) {
            0 -> 103
            1 -> 113
            2 -> 79
            3 -> 107
            4 -> 95
            5 -> 31
            else -> 102
          }
          chars[i] = (chars[i].code xor (key xor salt)).toChar()
          i++
        } while (i < chars.size)

        result[count++] = String(chars).intern()
        // Now points at the length character after the chunk, or past the end of data if this was
        // the last chunk.
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        // The second pass ends the loop; the first pass falls through to load the second block.
        if (secondPass) {
          return result
        }

        // the second block uses its own first chunk length and key
        data = ""
        dataLength = data.length
        chunkLength = 34
        position = -1
        key = 21
        secondPass = true
      }
    }

    /**
     * Maps the seeds to a slot, decodes that string only on a cache miss, and returns the interned
     * result. mask is used twice: once to derive the index and once to derive the key seed.
     */
    private fun decodeString(indexSeed: Int, keySeed: Int, mask: Int): String {
      // The XORs recover the slot index, and the mask keeps it within 16 bits before the array
      // lookup.
      val index = (indexSeed xor mask xor 0xffffc820.toInt()) and 0xffff
      var decoded = decodedStrings[index]
      if (decoded == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The table picks an offset from the low byte of the first encoded character; it is
        // subtracted from both key bytes below.
        val offset = when (chars[0].code and 255) {
          0 -> 169
          1 -> 177
          2 -> 155
          3 -> 37
          4 -> 64
          5 -> 233
          6 -> 235
          7 -> 222
          8 -> 34
          9 -> 47
          10 -> 165
          11 -> 27
          12 -> 80
          13 -> 62
          14 -> 20
          15 -> 188
          16 -> 74
          17 -> 49
          18 -> 246
          19 -> 110
          20 -> 44
          21 -> 144
          22 -> 118
          23 -> 197
          24 -> 162
          25 -> 216
          26 -> 4
          27 -> 24
          28 -> 140
          29 -> 13
          30 -> 186
          31 -> 121
          32 -> 207
          33 -> 30
          34 -> 107
          35 -> 85
          36 -> 219
          37 -> 78
          38 -> 76
          39 -> 25
          40 -> 12
          41 -> 249
          42 -> 61
          43 -> 183
          44 -> 166
          45 -> 36
          46 -> 56
          47 -> 173
          48 -> 242
          49 -> 22
          50 -> 53
          51 -> 6
          52 -> 123
          53 -> 252
          54 -> 119
          55 -> 94
          56 -> 229
          57 -> 151
          58 -> 195
          59 -> 81
          60 -> 198
          61 -> 69
          62 -> 254
          63 -> 189
          64 -> 104
          65 -> 117
          66 -> 101
          67 -> 167
          68 -> 112
          69 -> 226
          70 -> 29
          71 -> 153
          72 -> 109
          73 -> 96
          74 -> 108
          75 -> 84
          76 -> 52
          77 -> 200
          78 -> 161
          79 -> 241
          80 -> 39
          81 -> 115
          82 -> 168
          83 -> 156
          84 -> 106
          85 -> 14
          86 -> 16
          87 -> 175
          88 -> 21
          89 -> 152
          90 -> 15
          91 -> 87
          92 -> 66
          93 -> 8
          94 -> 19
          95 -> 147
          96 -> 248
          97 -> 60
          98 -> 154
          99 -> 193
          100 -> 99
          101 -> 45
          102 -> 26
          103 -> 163
          104 -> 150
          105 -> 122
          106 -> 179
          107 -> 43
          108 -> 181
          109 -> 127
          110 -> 203
          111 -> 247
          112 -> 240
          113 -> 211
          114 -> 213
          115 -> 50
          116 -> 134
          117 -> 172
          118 -> 142
          119 -> 137
          120 -> 124
          121 -> 91
          122 -> 171
          123 -> 201
          124 -> 58
          125 -> 67
          126 -> 83
          127 -> 103
          128 -> 208
          129 -> 120
          130 -> 65
          131 -> 225
          132 -> 93
          133 -> 75
          134 -> 113
          135 -> 223
          136 -> 158
          137 -> 192
          138 -> 9
          139 -> 135
          140 -> 143
          141 -> 102
          142 -> 206
          143 -> 215
          144 -> 71
          145 -> 97
          146 -> 214
          147 -> 196
          148 -> 116
          149 -> 199
          150 -> 139
          151 -> 129
          152 -> 42
          153 -> 114
          154 -> 232
          155 -> 243
          156 -> 191
          157 -> 2
          158 -> 184
          159 -> 70
          160 -> 164
          161 -> 73
          162 -> 205
          163 -> 133
          164 -> 250
          165 -> 237
          166 -> 31
          167 -> 35
          168 -> 79
          169 -> 227
          170 -> 218
          171 -> 68
          172 -> 180
          173 -> 3
          174 -> 77
          175 -> 234
          176 -> 244
          177 -> 33
          178 -> 7
          179 -> 131
          180 -> 217
          181 -> 55
          182 -> 59
          183 -> 17
          184 -> 202
          185 -> 86
          186 -> 159
          187 -> 32
          188 -> 5
          189 -> 204
          190 -> 239
          191 -> 0
          192 -> 178
          193 -> 185
          194 -> 174
          195 -> 170
          196 -> 48
          197 -> 138
          198 -> 141
          199 -> 210
          200 -> 255
          201 -> 228
          202 -> 72
          203 -> 54
          204 -> 176
          205 -> 89
          206 -> 130
          207 -> 92
          208 -> 40
          209 -> 126
          210 -> 145
          211 -> 1
          212 -> 231
          213 -> 11
          214 -> 90
          215 -> 194
          216 -> 132
          217 -> 146
          218 -> 41
          219 -> 209
          220 -> 111
          221 -> 18
          222 -> 212
          223 -> 245
          224 -> 105
          225 -> 95
          226 -> 187
          227 -> 253
          228 -> 220
          229 -> 98
          230 -> 224
          231 -> 88
          232 -> 51
          233 -> 190
          234 -> 38
          235 -> 100
          236 -> 238
          237 -> 125
          238 -> 136
          239 -> 157
          240 -> 46
          241 -> 236
          242 -> 10
          243 -> 82
          244 -> 221
          245 -> 63
          246 -> 182
          247 -> 128
          248 -> 28
          249 -> 23
          250 -> 230
          251 -> 57
          252 -> 149
          253 -> 148
          254 -> 160
          else -> 251
        }
        val seed = keySeed xor mask

        // Subtraction wraps modulo 256. For example, a low byte of 10 and an offset of 20 give
        // -10, which becomes 246.
        var evenKey = (seed and 255) - offset
        if (evenKey < 0) {
          evenKey += 256
        }

        // Takes the second byte of the seed, bits 8 to 15, and wraps it the same way as evenKey.
        var oddKey = (seed and 0xffff).ushr(8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }

        // Even and odd positions use separate running keys. Each key is updated from the character
        // it has just decoded, so every character depends on all earlier ones at the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The infix xor and and are applied left to right, so the result is the rotated key
            // XOR the decoded character, reduced to 8 bits. Because the key is below 256, the
            // shifts act as an 8-bit rotate right by 3.
            evenKey = (evenKey.ushr(3) or (evenKey shl 5)) xor chars[i].code and 255
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (oddKey.ushr(3) or (oddKey shl 5)) xor chars[i].code and 255
          }
        }

        decoded = String(chars).intern()
        // Later calls with the same index return this cached string without decoding again.
        decodedStrings[index] = decoded
      }

      return decoded
    }
  }
}
