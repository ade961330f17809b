/*
 * Answers a CEF browser request by fetching its URL through a java.net URLConnection and streaming
 * the result back to CEF. processRequest opens and configures the connection and stores it in the
 * connection field, which getResponseHeaders and readResponse then read, so CEF must call them in
 * that order. cancel closes the connection's input stream if one was opened. The companion object
 * unpacks a table of encoded strings when the class loads, and decodeString decodes them lazily to
 * build the debug log messages.
 */
package com.jetbrains.rdserver.cef

import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

class BackendDefaultCefResourceHandler : CefResourceHandler {
    companion object {
        /**
         * Filled by init, in the order the chunks appear; decodeString reads it by slot.
         */
        private val encodedStrings: Array<String?>
        /**
         * Cache of decoded text, indexed by the same slot as encodedStrings, so each entry is
         * decoded at most once.
         */
        private val decodedStrings: Array<String?>

        // Per-string start offsets, picked by the first encoded character
        private val decodeOffsets = intArrayOf(
            248, 118, 85, 20, 0, 225, 46, 188, 186, 136, 190, 180, 23, 185, 212, 191,
            154, 203, 48, 135, 125, 12, 219, 182, 109, 80, 132, 194, 116, 244, 104, 142,
            237, 170, 243, 106, 171, 37, 205, 72, 238, 25, 95, 112, 91, 141, 222, 102,
            113, 214, 223, 75, 7, 107, 138, 74, 209, 184, 86, 26, 4, 63, 68, 218,
            9, 30, 247, 70, 211, 164, 236, 81, 167, 17, 196, 61, 101, 45, 21, 18,
            52, 15, 227, 149, 213, 172, 246, 97, 49, 199, 195, 162, 2, 24, 41, 174,
            139, 144, 31, 249, 215, 105, 208, 153, 10, 251, 121, 192, 137, 3, 69, 255,
            39, 193, 8, 82, 92, 241, 158, 134, 235, 119, 183, 57, 90, 233, 216, 6,
            1, 217, 98, 111, 133, 34, 201, 56, 93, 130, 14, 53, 19, 28, 160, 179,
            168, 27, 50, 242, 120, 77, 87, 253, 197, 99, 47, 36, 73, 221, 44, 152,
            147, 200, 128, 207, 206, 13, 187, 42, 148, 67, 83, 226, 254, 173, 16, 210,
            239, 169, 252, 43, 117, 127, 5, 114, 66, 60, 108, 181, 224, 94, 58, 165,
            166, 54, 96, 129, 88, 228, 33, 204, 157, 202, 32, 38, 156, 146, 240, 35,
            198, 176, 124, 62, 175, 231, 11, 250, 131, 55, 178, 140, 84, 59, 155, 103,
            163, 177, 159, 89, 245, 234, 78, 123, 161, 71, 126, 145, 230, 76, 220, 143,
            64, 51, 115, 189, 65, 151, 22, 40, 29, 232, 79, 122, 229, 100, 110, 150,
        )

        init {
            // Unpacks two length-prefixed string tables, each masked with its own key
            val strings = arrayOfNulls<String>(17)
            var count = 0
            var data = ""
            var dataLength = data.length
            var chunkLength = 7
            var position = -1
            var partKey = 6
            var secondPart = false
            // Each pass takes chunkLength chars after the length char, xors each with partKey
            // combined with a mask that repeats every seven positions, and stores the result; the
            // char just after a chunk gives the next chunk's length.
            while (true) {
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                var j = 0
                do {
                    val mask = when (j % 7) {
                        0 -> 42
                        1 -> 60
                        2 -> 106
                        3 -> 101
                        4 -> 41
                        5 -> 64
                        else -> 20
                    }
                    chars[j] = (chars[j].code xor (partKey xor mask)).toChar()
                    j++
                } while (j < chars.size)
                strings[count++] = String(chars).intern()
                position += chunkLength
                if (position < dataLength) {
                    chunkLength = data[position].code
                    continue
                }
                // When the first table runs out, the loop restarts on the second table with its
                // own key and initial length; after the second table it stops.
                if (secondPart) break
                data = ""
                dataLength = data.length
                chunkLength = 8
                position = -1
                partKey = 58
                secondPart = true
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(17)
        }

        private fun decodeString(index: Int, seed: Int, key: Int): String {
            // Only the low 16 bits of index xor key xor the constant select the slot, so the
            // result must fall inside the 17-entry tables.
            val slot = (index xor key xor 0xffffebdf.toInt()) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                val offset = decodeOffsets[chars[0].code and 0xff]
                val mixed = seed xor key
                var evenKey = (mixed and 0xff) - offset
                // Keys wrap into 0..255, for example a low byte of 10 with an offset of 20 gives
                // -10, then 246.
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
                        // The key rotates right by 3 within 8 bits, so 0x01 becomes 0x20, then
                        // mixes in the decoded char, so each char depends on all earlier chars at
                        // the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    }
                    else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
    /**
     * Assigned by processRequest and read by the later callbacks; it holds only one connection at
     * a time.
     */
    private lateinit var connection: URLConnection

    override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
        try {
            connection = URL(request.url).openConnection()
            val headers = HashMap<String, String>()
            request.getHeaderMap(headers)
            for ((key, value) in headers) {
                connection.setRequestProperty(key, value)
            }

            if (connection is HttpURLConnection) {
                // The cast copy shadows the field, so the HTTP-only setters below compile against
                // HttpURLConnection.
                val connection = connection as HttpURLConnection
                // With redirects left to CEF, a 3xx status and its Location header reach the
                // browser unchanged.
                connection.instanceFollowRedirects = false
                connection.requestMethod = request.method
                // A body is written only when the request has post data; doOutput must be set
                // before outputStream is opened.
                request.postData.asByteArray()?.let { data ->
                    connection.doOutput = true
                    connection.outputStream.buffered().use { output ->
                        output.write(data)
                    }
                }
            }
        } catch (e: IOException) {
            LOG.debug(decodeString(-163837500 - 32580, -163837500 - 7574, 3122605089113L.toInt()) + request.url, e)
            // Returning false tells CEF this handler did not take the request.
            return false
        }

        // Signals CEF that headers can now be requested through getResponseHeaders.
        callback.Continue()
        return true
    }

    override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
        val c = connection

        // HttpURLConnection reports the status line under a null key, which is skipped; values for
        // a repeated header are joined with ", ".
        for ((k, v) in c.headerFields) {
            if (k != null)
                response.setHeaderByName(k, v!!.joinToString(), true)
        }

        val statusCode = if (c is HttpURLConnection) {
            try {
                c.responseCode
            } catch (e: IOException) {
                LOG.debug(decodeString(600038460 - 25402, -600038460 + 50080, 39358480290518L.toInt()), e)
                -1
            }
        }
        else {
            // Non-HTTP connections, such as file or jar URLs, have no status code and are reported
            // as 200.
            200
        }
        response.status = statusCode

        // Content-type may not always be specified in the response
        val mimeType = c.contentType ?.substringBefore(';')
        response.setMimeType(mimeType)
        // URLConnection gives -1 when the length is unknown.
        responseLength.set(c.contentLength)
    }

    override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
        val c = connection
        val incoming = try {
            // Reads at most bytesToRead bytes into the start of dataOut.
            c.inputStream.read(dataOut, 0, bytesToRead)
        } catch (e: IOException) {
            LOG.debug(decodeString(289140420 - 58815, -289140420 + 46953, 139689227248330L.toInt()), e)
            -1
        }
        // A result of 0, or -1 from end of stream or a read error, returns false, which ends the
        // response for CEF.
        if (incoming > 0) {
            bytesRead.set(incoming)
            return true
        }
        else
            return false
    }

    override fun cancel() {
        // cancel can come before processRequest has assigned the field, and reading an unassigned
        // lateinit field would throw.
        if (!::connection.isInitialized) return
        try {
            connection.inputStream.close()
        } catch (e: IOException) {
            // Failures while closing the stream are ignored
        }
    }
}
