/*
 * Runs one client's session startup as a fixed sequence inside a single telemetry span, and holds
 * a string table that supplies the span's name and event labels. `start` first starts the project
 * session and then opens message delivery for the solution. It then runs solution startup,
 * preloads project services, and finally runs startup delivery, recording an event on the span
 * between stages. The companion builds the encoded table once when the class loads, and
 * `decodeString` turns an entry into text on first request, caching it. A failure marks the span
 * as an error, cancellation leaves its status untouched, and either way the span is ended.
 */
package com.jetbrains.rdserver.session

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager

import io.opentelemetry.api.trace.StatusCode

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Ties one client's app session, project session, solution and protocol listener manager together
 * for a single startup run; the listener and lifetime are passed on unchanged to the
 * project-session and startup-delivery stages.
 */
internal class ClientSessionStarter(
    private val appSession: RemoteAppSessionImpl,
    private val protocolManager: PerClientProtocolExtListenerManager,
    private val projectSession: RemoteProjectSessionImpl,
    private val solution: Solution,
    private val clientListener: RemoteClientSessionListener,
    private val lifetime: LifetimeDefinition,
) {
    /**
     * Stages run strictly in order because each `withContext` returns only after its block
     * finishes, so message delivery starts only once the project session has started and
     * preloading waits for solution startup.
     */
    suspend fun CoroutineScope.start() {
        // Only the low 32 bits of this constant are used, through `key.toInt()`, as the key
        // argument of every `decodeString` call here.
        val key = 89006561139574L
        // The span name and both event labels come from the companion table, so the first call to
        // each id pays the decode cost and later calls return the cached string.
        val span = TelemetryManager.getTracer(RDCT)
            .spanBuilder(decodeString(1953860490 + 1059, -1953860490 - 23931, key.toInt()))
            .startSpan()
        try {
            // `makeCurrent` makes this span the current trace context for the nested work, and
            // `use` closes that scope before the catch and finally blocks run.
            span.makeCurrent().use {
                // Project session startup runs on the EDT under this client's id and
                // `ModalityState.any()`, so it is not held back by a modal dialog that is already
                // showing.
                withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
                    ProjectSessionStarter(clientListener, lifetime, projectSession).start()
                }
                span.addEvent(decodeString(1953860490 + 1055, 1953860490 + 717, key.toInt()))
                // Message delivery for this client opens only after the project session has
                // started, so messages are handled with that session in place.
                protocolManager.startDeliveringMessages(projectSession, solution)

                // Unlike the other two EDT stages, solution startup gets no client-id context
                // element and runs in whatever client context the caller already has.
                withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
                    SolutionStartupCoroutine(solution).start()
                }
                span.addEvent(decodeString(1953860490 + 1057, 1953860490 + 8569, key.toInt()))

                // Preloading receives the receiver scope of `start`, so any work it launches in
                // that scope belongs to the caller's scope rather than to a `withContext` block.
                projectSession.preloadServices(this)

                // Startup delivery is the last stage and returns to the EDT with the client id set
                // again.
                withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
                    StartupDeliveryCoroutine(clientListener, lifetime, projectSession, solution).start()
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the generic handler, so a cancelled startup does not
            // mark the span as an error, although the finally block still ends it.
            throw e
        } catch (e: Throwable) {
            // Any other failure marks the span as an error before rethrowing, so telemetry shows a
            // failed startup while callers still see the original exception.
            span.setStatus(StatusCode.ERROR)
            throw e
        } finally {
            // Ending the span in finally covers success, failure and cancellation alike.
            span.end()
        }
    }

    private companion object {
        /**
         * Holds the table entries still in encoded form, filled once by the init block, and
         * indexed by the value `decodeString` derives from its id and key.
         */
        private val encodedStrings: Array<String?>
        /**
         * Lazily filled cache parallel to `encodedStrings`, where a null slot means that entry has
         * not been decoded yet.
         */
        private val decodedStrings: Array<String?>

        // Builds the encoded string table from two packed sources, each a sequence of length-prefixed chunks.
        init {
            // Has room for eight entries, and `count` is the next slot to fill across both
            // sources.
            val result = arrayOfNulls<String>(8)
            var count = 0
            var source = ""
            var sourceLength = ""
                .length
            // Holds the length of the first chunk. After each chunk, the next length is read from
            // the character that follows it.
            var chunkLength = 31
            var offset = -1
            var xorKey = 68
            var decodingSecondPart = false
            while (true) {
                offset++
                val chars = source.substring(offset, offset + chunkLength).toCharArray()
                var position = 0
                do {
                    // The per-position mask cycles with a period of seven. For example, position 8
                    // gives 8 % 7 = 1, mask 27, and with `xorKey` 68 the character is XORed with
                    // 68 xor 27 = 95.
                    val charMask = when (position % 7) {
                        0 -> 123
                        1 -> 27
                        2 -> 37
                        3 -> 21
                        4 -> 50
                        5 -> 70
                        else -> 35
                    }
                    chars[position] = (chars[position].code xor (xorKey xor charMask)).toChar()
                    position++
                } while (position < chars.size)
                // Each unmasked chunk is interned into the next slot in order, so table indices
                // follow chunk order across both sources.
                result[count++] = String(chars).intern()
                offset += chunkLength
                if (offset < sourceLength) {
                    chunkLength = source[offset].code
                    continue
                }
                // Reaching the end of the second source ends construction. Reaching the end of the
                // first switches to the second, which has its own first-chunk length of 37 and a
                // key of 21.
                if (decodingSecondPart) {
                    break
                }
                source = ""
                sourceLength = ""
                    .length
                chunkLength = 37
                offset = -1
                xorKey = 21
                decodingSecondPart = true
            }
            encodedStrings = result
            decodedStrings = arrayOfNulls(8)
        }

        // Decodes the table entry selected by id and key, caching the result.
        fun decodeString(id: Int, mask: Int, key: Int): String {
            // Masking to 16 bits keeps only the low bits of the XOR of id, key and the constant;
            // the result must land in 0..7 to address the eight-slot tables.
            val index = (id xor key xor 0x14db) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The seed is looked up from the low byte of the entry's first character before
                // the loop below rewrites that character, so it depends on the stored form and not
                // on the decoded text.
                val seed = when (chars[0].code and 0xff) {
                    0 -> 11
                    1 -> 199
                    2 -> 113
                    3 -> 28
                    4 -> 38
                    5 -> 136
                    6 -> 124
                    7 -> 56
                    8 -> 196
                    9 -> 185
                    10 -> 20
                    11 -> 173
                    12 -> 143
                    13 -> 76
                    14 -> 218
                    15 -> 246
                    16 -> 64
                    17 -> 171
                    18 -> 229
                    19 -> 180
                    20 -> 32
                    21 -> 139
                    22 -> 126
                    23 -> 212
                    24 -> 217
                    25 -> 92
                    26 -> 5
                    27 -> 243
                    28 -> 238
                    29 -> 95
                    30 -> 172
                    31 -> 167
                    32 -> 99
                    33 -> 232
                    34 -> 83
                    35 -> 216
                    36 -> 18
                    37 -> 203
                    38 -> 90
                    39 -> 7
                    40 -> 37
                    41 -> 162
                    42 -> 145
                    43 -> 63
                    44 -> 108
                    45 -> 255
                    46 -> 40
                    47 -> 205
                    48 -> 34
                    49 -> 253
                    50 -> 9
                    51 -> 187
                    52 -> 184
                    53 -> 57
                    54 -> 1
                    55 -> 80
                    56 -> 154
                    57 -> 241
                    58 -> 67
                    59 -> 75
                    60 -> 29
                    61 -> 125
                    62 -> 8
                    63 -> 45
                    64 -> 192
                    65 -> 220
                    66 -> 12
                    67 -> 103
                    68 -> 206
                    69 -> 62
                    70 -> 144
                    71 -> 227
                    72 -> 78
                    73 -> 239
                    74 -> 71
                    75 -> 156
                    76 -> 237
                    77 -> 188
                    78 -> 54
                    79 -> 35
                    80 -> 134
                    81 -> 69
                    82 -> 174
                    83 -> 100
                    84 -> 240
                    85 -> 119
                    86 -> 61
                    87 -> 132
                    88 -> 148
                    89 -> 161
                    90 -> 225
                    91 -> 252
                    92 -> 177
                    93 -> 247
                    94 -> 104
                    95 -> 163
                    96 -> 228
                    97 -> 116
                    98 -> 73
                    99 -> 146
                    100 -> 236
                    101 -> 53
                    102 -> 65
                    103 -> 4
                    104 -> 87
                    105 -> 248
                    106 -> 25
                    107 -> 3
                    108 -> 85
                    109 -> 197
                    110 -> 89
                    111 -> 120
                    112 -> 81
                    113 -> 70
                    114 -> 117
                    115 -> 213
                    116 -> 97
                    117 -> 10
                    118 -> 72
                    119 -> 14
                    120 -> 42
                    121 -> 254
                    122 -> 49
                    123 -> 36
                    124 -> 200
                    125 -> 131
                    126 -> 2
                    127 -> 189
                    128 -> 0
                    129 -> 234
                    130 -> 211
                    131 -> 86
                    132 -> 107
                    133 -> 170
                    134 -> 141
                    135 -> 30
                    136 -> 47
                    137 -> 152
                    138 -> 140
                    139 -> 195
                    140 -> 233
                    141 -> 245
                    142 -> 24
                    143 -> 79
                    144 -> 201
                    145 -> 27
                    146 -> 121
                    147 -> 137
                    148 -> 202
                    149 -> 159
                    150 -> 207
                    151 -> 242
                    152 -> 164
                    153 -> 135
                    154 -> 160
                    155 -> 26
                    156 -> 128
                    157 -> 158
                    158 -> 105
                    159 -> 77
                    160 -> 88
                    161 -> 150
                    162 -> 175
                    163 -> 93
                    164 -> 102
                    165 -> 183
                    166 -> 31
                    167 -> 250
                    168 -> 21
                    169 -> 153
                    170 -> 68
                    171 -> 235
                    172 -> 84
                    173 -> 130
                    174 -> 157
                    175 -> 221
                    176 -> 66
                    177 -> 44
                    178 -> 151
                    179 -> 129
                    180 -> 251
                    181 -> 179
                    182 -> 219
                    183 -> 111
                    184 -> 23
                    185 -> 181
                    186 -> 74
                    187 -> 168
                    188 -> 176
                    189 -> 98
                    190 -> 182
                    191 -> 114
                    192 -> 215
                    193 -> 249
                    194 -> 178
                    195 -> 112
                    196 -> 15
                    197 -> 122
                    198 -> 22
                    199 -> 230
                    200 -> 210
                    201 -> 166
                    202 -> 110
                    203 -> 55
                    204 -> 224
                    205 -> 169
                    206 -> 186
                    207 -> 96
                    208 -> 115
                    209 -> 19
                    210 -> 155
                    211 -> 244
                    212 -> 118
                    213 -> 43
                    214 -> 223
                    215 -> 231
                    216 -> 51
                    217 -> 123
                    218 -> 16
                    219 -> 142
                    220 -> 209
                    221 -> 13
                    222 -> 6
                    223 -> 91
                    224 -> 52
                    225 -> 39
                    226 -> 94
                    227 -> 190
                    228 -> 198
                    229 -> 50
                    230 -> 46
                    231 -> 60
                    232 -> 194
                    233 -> 147
                    234 -> 58
                    235 -> 138
                    236 -> 17
                    237 -> 204
                    238 -> 41
                    239 -> 149
                    240 -> 48
                    241 -> 208
                    242 -> 222
                    243 -> 191
                    244 -> 106
                    245 -> 193
                    246 -> 127
                    247 -> 82
                    248 -> 101
                    249 -> 59
                    250 -> 214
                    251 -> 33
                    252 -> 165
                    253 -> 226
                    254 -> 109
                    else -> 133
                }
                val mixed = mask xor key
                var evenKey = (mixed and 0xff) - seed
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - seed
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (position in chars.indices) {
                    if (position % 2 == 0) {
                        chars[position] = (chars[position].code xor evenKey).toChar()
                        // Rotates the key right by three bits within a byte and mixes in the
                        // character just decoded, so each output character depends on every
                        // earlier one at the same parity. For example, key 1 becomes 32 before the
                        // XOR.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                    } else {
                        chars[position] = (chars[position].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                    }
                }
                // The decoded text is interned and cached, so later calls with the same index
                // return the same instance without decoding again.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
