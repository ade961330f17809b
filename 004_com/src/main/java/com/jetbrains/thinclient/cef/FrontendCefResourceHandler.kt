/*
 * Serves Chromium (CEF) resource requests by forwarding them over an rd model and streaming back
 * the answer. CEF calls processRequest first, which starts a remote request task and stores the
 * response once it succeeds. Then it calls getResponseHeaders, which copies status and headers
 * from that stored response, and readResponse, which hands out bytes from a local buffer. When the
 * buffer is empty, readResponse asks the remote side for the next chunk. Calling cancel terminates
 * the shared lifetime, which ends any task still pending. Remote results arrive on
 * callbackScheduler and resume CEF through its CefCallback.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.nio.ByteBuffer

internal class FrontendCefResourceHandler(
    private val browserId: Int,
    private val model: RdCefBrowser,
    private val frame: RdCefFrame?,

    private val requestId: Long,
    private val callbackScheduler: IScheduler
) : CefResourceHandler {
    /**
     * Every remote task is started under this lifetime, so terminating it in cancel stops all of
     * them at once.
     */
    private val lifetime = LifetimeDefinition()
    /**
     * Set only when the task in processRequest succeeds, so getResponseHeaders and readResponse
     * need that success first.
     */
    private lateinit var  responseModel: RdCefResponse

    /**
     * The registry value is in KiB (default 16, range 1..1024), so the default buffer holds 16 *
     * 1024 = 16384 bytes.
     */
    private val packetSize: Int = Registry.intValue(decodeString(-32767500 - -28412, 32767500 - 30520, 125924178895711L.toInt()), 16, 1, 1024) * 1024
    /**
     * The flip sets position and limit to 0, so remaining() is 0 and the first readResponse
     * fetches a chunk instead of returning bytes.
     */
    private val buffer: ByteBuffer = ByteBuffer.allocate(packetSize).flip()
    /**
     * Becomes true once a received chunk did not fill the buffer, which marks it as the last one.
     */
    private var eof = false

    override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
        log { decodeString(1662885090 + 36963, 1662885090 + 31295, 78733677559544L.toInt()) + request }
        val requestModel = RdCefResourceRequest(request.toModel(), frame)
        // The result handler runs on callbackScheduler and is dropped if the lifetime ends first.
        model.resourceRequest.startAndAdviseOn(lifetime, callbackScheduler, requestModel) { r ->
            when (r) {
                is RdTaskResult.Success -> {
                    responseModel = r.value
                    log { decodeString(1324331280 - 28816, -1324331280 + 45287, 112367905051455L.toInt()) + responseModel.printToString() }

                    // A negative status from the remote side counts as a failure, so CEF is told
                    // to cancel rather than read headers.
                    if (responseModel.status < 0) {
                        callback.cancel()
                    } else {
                        callback.Continue()
                    }
                }
                is RdTaskResult.Cancelled -> {
                    log { decodeString(799002720 + 27469, -799002720 - 16746, 63624846501907L.toInt()) }
                    callback.cancel()
                }
                is RdTaskResult.Fault -> {
                    log { decodeString(191231130 + 4684, -191231130 - 28281, 106085500966239L.toInt()) }
                    callback.cancel()
                }
            }
        }

        // Returning true tells CEF the request is accepted and that it will be resumed later
        // through the callback.
        return true
    }

    override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
        log { decodeString(-1014088590 - -24730, 1014088590 - 28009, 107048778944180L.toInt()) }
        // Turns the numeric error code from the model into CEF's error enum.
        response.setError(CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode))
        response.setStatus(responseModel.status)
        response.setStatusText(responseModel.statusText)
        response.setMimeType(responseModel.mimeType)
        response.setHeaderMap(responseModel.headers.associate { it.name to it.value })
        // Tells CEF how many bytes to expect, taken as given from the remote response.
        responseLengthRef.set(responseModel.length)
        redirectUrlRef.set(responseModel.redirectUrl)
    }

    override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
        val canReadFromBuffer = buffer.remaining()
        // Serve buffered bytes first; for example, with 16384 bytes left and bytesToRead 65536, r
        // is 16384 and the rest waits for the next call.
        if (canReadFromBuffer > 0) {
            val r = bytesToRead.coerceAtMost(canReadFromBuffer)
            buffer.get(dataOut, 0, r)
            bytesRead.set(r)
            log {
                val key = 45625024640584L.toInt()
                decodeString(413001570 - 49519, -413001570 + 52534, key) + r + decodeString(413001570 - 49520, -413001570 + 33999, key)
            }
            return true
        }
        // Reporting 0 bytes and returning true means data is pending and CEF waits for
        // callback.Continue.
        bytesRead.set(0)
        // Empty buffer after the last chunk: returning false ends the response body.
        if (eof) {
            log { decodeString(-867290190 + 42402, -867290190 + 38619, 23666137041633L.toInt()) }
            return false
        }
        // Resets position to 0 and limit to capacity so the next chunk can be written from the
        // start.
        buffer.clear()

        log { decodeString(-675927990 - -16553, 675927990 - 13878, 66117402475335L.toInt()) }
        // Asks for at most capacity bytes, so one chunk can fit in the buffer.
        responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) { r ->
            when (r) {
                is RdTaskResult.Success -> {
                    buffer.put(r.value)
                    // A short chunk leaves room; for example, 1000 bytes into 16384 leaves 15384
                    // free, so eof is true, while a full chunk means another fetch.
                    eof = buffer.hasRemaining()
                    // Sets limit to the bytes written and position to 0 so the next readResponse
                    // reads them.
                    buffer.flip()
                    log { decodeString(1081851780 + 13691, -1081851780 - -15789, 132283910858569L.toInt()) + eof + "" }
                    callback.Continue()
                }
                is RdTaskResult.Cancelled -> {
                    log { decodeString(-109312380 + 54203, -109312380 + 52729, 69458320361870L.toInt()) }
                    callback.cancel()
                }
                is RdTaskResult.Fault -> {
                    log { decodeString(-1652792700 - -16537, 1652792700 - 34493, 115192675659949L.toInt()) }
                    callback.cancel()
                }
            }
        }

        return true
    }

    override fun cancel() {
        log { decodeString(-753914640 - -23842, -753914640 + 46522, 3376598178209L.toInt()) }
        // Ends both the request task and any pending chunk task, so their handlers no longer touch
        // CEF.
        this.lifetime.terminate()
    }

    /**
     * The message lambda is only evaluated when debug logging is on, so callers can build strings
     * freely.
     */
    private fun log(messageProvider: () -> String) {
        if (LOG.isDebugEnabled) {
            val key = 45790130077073L.toInt()
            LOG.debug(decodeString(-1483712400 - 10815, -1483712400 - 17332, key) + browserId
                    + decodeString(-1483712400 - 10814, -1483712400 - 9442, key) + requestId
                    + decodeString(-1483712400 - 10813, -1483712400 - 584, key) + messageProvider())
        }
    }

    // Encoded string constants, decoded on first use and cached
    private companion object {
        private val FIRST_CHAR_OFFSETS = intArrayOf(
            163, 86, 23, 199, 109, 61, 146, 254, 45, 229,
            76, 133, 36, 168, 89, 219, 142, 173, 12, 79,
            191, 30, 242, 136, 193, 2, 67, 178, 75, 128,
            169, 159, 176, 201, 62, 161, 222, 175, 250, 1,
            41, 20, 234, 46, 207, 55, 251, 52, 224, 202,
            63, 185, 138, 19, 132, 147, 91, 240, 22, 205,
            8, 100, 43, 124, 34, 44, 107, 98, 148, 123,
            236, 162, 39, 99, 17, 101, 130, 94, 116, 215,
            166, 241, 24, 187, 25, 140, 249, 110, 182, 152,
            134, 154, 209, 82, 181, 218, 112, 156, 194, 167,
            102, 213, 228, 26, 92, 51, 183, 150, 117, 103,
            53, 135, 206, 160, 60, 42, 120, 9, 77, 165,
            71, 32, 3, 208, 221, 93, 65, 11, 139, 113,
            33, 83, 115, 188, 211, 50, 64, 69, 143, 108,
            27, 104, 144, 220, 122, 5, 247, 81, 59, 35,
            223, 49, 172, 127, 192, 184, 214, 70, 197, 56,
            114, 174, 105, 137, 90, 155, 225, 80, 73, 38,
            231, 195, 235, 153, 72, 4, 131, 253, 200, 245,
            47, 158, 68, 149, 15, 129, 203, 28, 164, 157,
            111, 186, 210, 226, 177, 170, 244, 29, 125, 190,
            57, 48, 239, 106, 66, 238, 237, 37, 54, 171,
            13, 227, 95, 88, 180, 40, 14, 7, 18, 248,
            119, 196, 58, 21, 84, 31, 78, 87, 126, 204,
            212, 216, 243, 0, 233, 85, 97, 121, 255, 6,
            74, 179, 96, 10, 230, 141, 252, 246, 198, 217,
            189, 145, 16, 118, 232, 151
        )
        /**
         * Cycled by index modulo 7 when unpacking characters.
         */
        private val UNPACK_KEYS = intArrayOf(83, 102, 70, 102, 51, 72, 16)

        private val encodedStrings: Array<String?>
        /**
         * Cache of decoded results, filled lazily by decodeString, one entry per slot.
         */
        private val decodedStrings = arrayOfNulls<String>(31)

        init {
            val strings = arrayOfNulls<String>(31)
            // The second unpack continues at the count returned by the first, so both fill one
            // array.
            val count = unpackStrings("", 5, 121, strings, 0)
            unpackStrings("", 19, 46, strings, count)
            encodedStrings = strings
        }

        // Splits a packed literal into length-prefixed chunks, the first chunk's length being given
        private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            var count = start
            var length = firstLength
            var offset = 0
            while (true) {
                // Each chunk is read at the current offset; every later chunk's length is the code
                // of the single character right before it.
                val chars = packed.substring(offset, offset + length).toCharArray()
                for (j in chars.indices) {
                    // Each character is XORed with the given key combined with a key from the
                    // seven-entry cycle.
                    chars[j] = (chars[j].code xor (key xor UNPACK_KEYS[j % 7])).toChar()
                }
                target[count++] = String(chars).intern()
                offset += length
                if (offset >= packed.length) {
                    return count
                }
                // Reads the next length prefix and skips past it.
                length = packed[offset].code
                offset++
            }
        }

        fun decodeString(index: Int, seed: Int, key: Int): String {
            // The slot is the low 16 bits of index XOR key XOR a fixed mask, so different
            // arguments can land on the same cached entry.
            val slot = (index xor key xor 0xffffd3ad.toInt()) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The first encoded character selects an offset from the table, which shifts both
                // starting keys.
                val offset = FIRST_CHAR_OFFSETS[chars[0].code and 0xff]
                val mixed = seed xor key
                // Even and odd positions use separate 8-bit keys from the low and next byte of
                // seed XOR key; a negative result wraps, e.g. 10 - 30 = -20 becomes 236.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // Rotates the 8-bit key right by 3 and mixes in the just-decoded
                        // character, so each key depends on all earlier characters at the same
                        // parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Stored so later calls for the same slot skip decoding.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
