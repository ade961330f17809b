/*
 * Runs one traced attempt to get a connection for a transport and endpoint. It starts and at once
 * ends a marker span, then opens a main span and waits for a connection under a timeout. A result
 * goes to the model's setupConnection; a timeout leads to a logged warning instead. Span names and
 * log text come from decodeString, which builds each string from the companion tables on first use
 * and then caches it.
 */
package com.jetbrains.rdserver.session

import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.TransportType
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

/**
 * Holds the inputs for one run; reconnect is only forwarded to setupConnection.
 */
internal class TracedConnectionJob(
    private val lifetime: Lifetime,
    private val transport: TransportType,
    private val endpoint: String,
    private val model: ConnectionHost,
    private val reconnect: Boolean,
    private val listener: com.intellij.platform.split.connection.F.F.A.i,
) {
    suspend fun run() {
        val tracer = TelemetryManager.getTracer(RDCT)
        // Both spans use spanName, and the marker's name is spanName with a suffix added.
        val spanName = decodeString(-1751881620 - -22233, 1751881620 - 8714, SEED.toInt())
        val markerSpan = tracer.spanBuilder(spanName + decodeString(-1751881620 - -22232, -1751881620 - -10571, SEED.toInt())).startSpan()
        // The marker span ends right after it starts, so it marks a point in time and measures no
        // duration.
        markerSpan.end()

        val span = tracer.spanBuilder(spanName).startSpan()

        try {
            // While this scope is open the span is the current context, so spans started inside
            // the block become its children; closing the scope restores the previous context.
            span.makeCurrent().use {
                // Only awaitConnection gets this nested lifetime; setupConnection receives the
                // outer lifetime.
                val connectionLifetime = lifetime.createNested()
                val instance = com.intellij.platform.split.connection.B.B.r.y.C()
                val timeout = instance.A()
                // withTimeoutOrNull returns null on timeout instead of throwing, so a timeout
                // reaches the warning branch below.
                val result = withTimeoutOrNull(timeout) { awaitConnection(listener, connectionLifetime) }

                // On this path the span gets no error status and run returns normally.
                if (result == null) {
                    LogProvider.getLogger().warn(
                        decodeString(-1751881620 - -22229, -1751881620 - -38675, SEED.toInt()) + transport +
                            decodeString(-1751881620 - -22228, -1751881620 - -24055, SEED.toInt()) + endpoint +
                            decodeString(-1751881620 - -22231, 1751881620 - 16701, SEED.toInt())
                    )
                } else {
                    model.setupConnection(lifetime, result, EdtScheduler, reconnect)
                }
            }
        } catch (err: CancellationException) {
            // Cancellation is rethrown before the general handler, so a cancelled attempt is not
            // marked as an error.
            throw err
        } catch (err: Throwable) {
            span.setStatus(StatusCode.ERROR)
            throw err
        } finally {
            // Every path, including both rethrows, ends the main span here.
            span.end()
        }
    }

    companion object {
        /**
         * decodeString receives this value through toInt(), which keeps only its low 32 bits.
         */
        private const val SEED = 99113208432171L

        // Per-position masks used when unpacking the string table
        private val XOR_KEYS = intArrayOf(118, 19, 60, 53, 105, 69, 121)

        // Selects the starting key from the first character of an entry
        private val SUBSTITUTION = intArrayOf(
            108, 12, 171, 221, 2, 37, 103, 168, 102, 92,
            146, 50, 22, 187, 88, 1, 235, 32, 95, 163,
            227, 53, 116, 239, 218, 224, 15, 10, 87, 4,
            194, 214, 242, 166, 54, 154, 237, 99, 173, 251,
            185, 86, 109, 124, 207, 71, 159, 138, 114, 198,
            13, 153, 212, 14, 164, 75, 125, 248, 7, 232,
            79, 110, 217, 56, 243, 36, 23, 135, 91, 80,
            9, 107, 40, 199, 121, 28, 41, 177, 46, 226,
            149, 147, 175, 85, 172, 45, 148, 158, 94, 49,
            229, 120, 203, 169, 127, 83, 3, 97, 26, 141,
            228, 202, 42, 52, 223, 126, 27, 72, 76, 174,
            68, 69, 77, 44, 244, 122, 143, 58, 245, 241,
            160, 0, 82, 21, 84, 204, 5, 81, 65, 130,
            90, 59, 219, 176, 231, 190, 246, 35, 111, 66,
            129, 104, 220, 39, 254, 105, 142, 183, 16, 63,
            43, 62, 89, 197, 70, 155, 145, 225, 253, 78,
            24, 210, 144, 118, 100, 192, 184, 137, 200, 132,
            64, 249, 182, 152, 98, 238, 208, 151, 29, 213,
            30, 189, 31, 6, 115, 211, 20, 74, 222, 33,
            123, 180, 188, 101, 93, 140, 106, 233, 136, 34,
            206, 8, 156, 134, 250, 178, 247, 57, 61, 236,
            191, 157, 193, 19, 139, 167, 181, 55, 252, 25,
            201, 131, 234, 186, 161, 240, 133, 209, 113, 255,
            162, 18, 230, 119, 165, 216, 112, 196, 47, 17,
            38, 67, 170, 205, 48, 51, 179, 117, 128, 11,
            195, 96, 60, 73, 150, 215
        )

        /**
         * decodeString looks up strings by position in this table, so the order of the two parts
         * fixes each entry's index.
         */
        private val strings: Array<String> = (unpackStrings("", 33, 40) + unpackStrings("", 20, 61)).toTypedArray()
        /**
         * Holds decoded strings at the same indices as strings, and each slot stays null until its
         * first decode.
         */
        private val internedStrings = arrayOfNulls<String>(8)

        // Splits a packed blob into entries, each prefixed by its length, and unmasks them
        private fun unpackStrings(packed: String, firstLength: Int, mask: Int): List<String> {
            val result = ArrayList<String>()
            var start = 0
            var length = firstLength
            while (true) {
                val chars = packed.substring(start, start + length).toCharArray()
                for (k in chars.indices) {
                    // The per-character mask repeats every 7 positions; for example, k = 8 uses
                    // XOR_KEYS[1].
                    chars[k] = (chars[k].code xor (mask xor XOR_KEYS[k % 7])).toChar()
                }
                result.add(String(chars).intern())
                start += length
                if (start >= packed.length) break
                // After each entry, one character gives the length of the next entry.
                length = packed[start].code
                start++
            }
            return result
        }

        private fun decodeString(slot: Int, key: Int, seed: Int): String {
            // The result must fall in 0..7 to fit both tables.
            val index = (slot xor seed xor 0x796e) and 0xffff
            var string = internedStrings[index]
            if (string == null) {
                val chars = strings[index].toCharArray()
                // Reading chars[0] requires the entry to be non-empty.
                val shift = SUBSTITUTION[chars[0].code and 0xff]
                val mixed = key xor seed
                var evenKey = (mixed and 0xff) - shift
                // Wraps the value into 0..255; for example, a low byte of 10 with shift 30 gives
                // -20, which becomes 236.
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }

                for (k in chars.indices) {
                    if (k % 2 == 0) {
                        chars[k] = (chars[k].code xor evenKey).toChar()
                        // Rotates the 8-bit key right by 3 and mixes in the decoded character, so
                        // each even position depends on the earlier even ones; odd positions use
                        // their own chain.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
                    } else {
                        chars[k] = (chars[k].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
                    }
                }

                string = String(chars).intern()
                // Caching means later calls with the same index return this instance without
                // decoding again.
                internedStrings[index] = string
            }
            return string
        }
    }
}
