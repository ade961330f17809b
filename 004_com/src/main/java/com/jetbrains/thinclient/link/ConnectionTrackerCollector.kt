/*
 * Reacts to a stream of link requests by starting, redirecting or cancelling one tracked
 * connection process. The collector shares two mutable holders with its creator, the last
 * requested link and the last connection process, so state carries over from one emit to the next.
 * A new-connection request reuses an active process by pushing the new link into its state flow.
 * Otherwise it calls the connection factory: a session result launches a tracking coroutine in the
 * given scope, and the other results are logged and end the loop. A disconnect request cancels the
 * tracked job, waits for it, and clears the holder; log texts come from a string pool that the
 * companion decodes on demand.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.impl.ConnectionManager
import com.jetbrains.thinclient.connection.ConnectionFactory
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.services.ConnectionServiceLocator
import com.jetbrains.thinclient.session.ConnectionSession
import com.jetbrains.thinclient.session.ConnectionSucceeded
import com.jetbrains.thinclient.session.ConnectionTimeout
import com.jetbrains.thinclient.session.VersionMismatch
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The constructor takes shared reference holders rather than values, so assignments to their
 * element are seen by the code that created this collector.
 */
internal class ConnectionTrackerCollector(
    val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess?>,
    val lastLink: Ref.ObjectRef<URI?>,
    val connectionLoop: LinkConnectionLoop,
    val scope: CoroutineScope,
) : FlowCollector<LinkRequest> {
    /**
     * Each request is handled fully before the collector takes the next one, because emit suspends
     * inside connect and cancelAndJoin.
     */
    override suspend fun emit(request: LinkRequest) {
        when (request) {
            is LinkConnectionLoop.NewConnection -> {
                val link = request.url

                // The manager update runs only when the URI differs from the last one seen, so the
                // same link sent twice triggers it once.
                if (lastLink.element != link) {
                    ConnectionManager.getInstance().update(false)
                    lastLink.element = link
                }
                val existingConnection = lastConnection.element
                // A fresh connection is made when nothing is tracked or the previous job has
                // finished or been cancelled; an active job is redirected in the else branch
                // instead.
                if (existingConnection == null || !existingConnection.job.isActive) {
                    when (
                        val result = ConnectionFactory.connect(
                            ConnectionFlowArguments(connectionLoop.userName, link),
                        )
                    ) {
                        is ConnectionTimeout -> {
                            LinkConnectionLoop.logger.error(
                                decryptString(-1408085010 - 29130, -1408085010 - 39446, STRING_KEY) + link,
                            )

                            // Timeout, success and version mismatch all call terminate, so only a
                            // session result leaves a tracked process behind.
                            connectionLoop.terminate()
                        }

                        is ConnectionSucceeded -> {
                            val handshake =
                                ConnectionServiceLocator.get().connectionManager().handshake()
                            LinkConnectionLoop.logger.info(
                                decryptString(-1408085010 - 29131, -1408085010 - 26809, STRING_KEY) + handshake,
                            )

                            connectionLoop.terminate()
                        }

                        is VersionMismatch -> {
                            LinkConnectionLoop.logger.error(
                                decryptString(-1408085010 - 29129, -1408085010 - 38301, STRING_KEY) +
                                        result.serverBuild() +
                                        decryptString(-1408085010 - 29128, -1408085010 - 46244, STRING_KEY) +
                                        result.clientBuild(),
                            )

                            connectionLoop.terminate()
                        }

                        is ConnectionSession -> {
                            LinkConnectionLoop.logger.info(
                                decryptString(-1408085010 - 29127, -1408085010 - 31325, STRING_KEY),
                            )

                            // This flow starts at the requested link and is shared by the stored
                            // process record and the tracking coroutine, so a later redirect
                            // reaches trackConnection.
                            val connection = MutableStateFlow(ConnectionInfo(link))
                            // Launch returns at once, so the stored job is active when the next
                            // request checks it, even before trackConnection has started.
                            lastConnection.element = LinkConnectionLoop.ConnectionProcess(
                                connection,
                                scope.launch(
                                    CoroutineName(
                                        decryptString(-1408085010 - 29126, -1408085010 - 32373, STRING_KEY),
                                    ),
                                ) {
                                    connectionLoop.trackConnection(connection, result)
                                },
                            )
                        }
                    }
                } else {
                    val currentProcess = existingConnection.urlFlow
                    LinkConnectionLoop.logger.info(
                        decryptString(-1408085010 - 29133, -1408085010 - 22739, STRING_KEY) +
                                currentProcess.value.uri +
                                decryptString(-1408085010 - 29132, -1408085010 - 40409, STRING_KEY) +
                                link,
                    )
                    // Setting the flow value instead of reconnecting lets the running tracker pick
                    // up the new link.
                    currentProcess.value = ConnectionInfo(link)
                }
            }

            is LinkConnectionLoop.Disconnect -> {
                LinkConnectionLoop.logger.info(
                    decryptString(-1408085010 - 29134, 1408085010 + 36580, STRING_KEY),
                )
                // Cancelling and joining means the holder is cleared only after the old tracker
                // has stopped; with nothing tracked, the safe calls make this a no-op.
                lastConnection.element?.job?.cancelAndJoin()
                lastConnection.element = null
            }
        }
    }

    private companion object {
        // Per-position masks used when unpacking the string pool
        private val POOL_MASKS = intArrayOf(32, 36, 99, 31, 31, 65, 101)

        // Substitution table keyed by the first character of a packed string
        private val SEED_TABLE = intArrayOf(
            36, 251, 133, 201, 8, 254, 118, 16, 87, 237,
            63, 192, 206, 161, 176, 152, 93, 144, 23, 96,
            52, 232, 171, 106, 159, 167, 128, 89, 48, 82,
            165, 211, 229, 163, 122, 77, 3, 47, 115, 17,
            213, 249, 194, 34, 25, 197, 114, 53, 56, 190,
            142, 98, 246, 209, 172, 74, 129, 170, 180, 50,
            222, 13, 2, 228, 75, 71, 202, 164, 125, 102,
            35, 123, 156, 151, 44, 139, 73, 147, 208, 90,
            253, 1, 7, 226, 65, 66, 38, 81, 31, 173,
            32, 242, 60, 158, 20, 6, 236, 204, 221, 227,
            116, 224, 155, 247, 55, 110, 234, 238, 207, 4,
            69, 21, 112, 199, 30, 67, 95, 219, 205, 186,
            140, 255, 103, 61, 148, 58, 198, 37, 5, 57,
            120, 26, 177, 203, 181, 108, 88, 12, 150, 27,
            19, 182, 225, 79, 187, 91, 183, 162, 210, 46,
            136, 134, 193, 218, 72, 109, 45, 157, 235, 195,
            64, 15, 54, 9, 121, 220, 149, 111, 14, 154,
            80, 124, 42, 28, 231, 11, 160, 33, 146, 169,
            119, 141, 39, 117, 104, 137, 130, 191, 22, 214,
            244, 233, 0, 174, 76, 70, 145, 200, 252, 188,
            78, 62, 132, 240, 85, 105, 113, 250, 10, 127,
            168, 86, 245, 24, 241, 92, 68, 59, 97, 107,
            175, 189, 248, 131, 100, 43, 126, 135, 216, 185,
            179, 40, 166, 99, 29, 223, 215, 51, 101, 230,
            138, 41, 143, 178, 217, 83, 212, 184, 18, 49,
            196, 84, 243, 94, 239, 153,
        )

        /**
         * Converting to Int keeps only the low 32 bits of the long literal.
         */
        private val STRING_KEY: Int = 23741171085463L.toInt()

        /**
         * Both pools have ten slots, so every index produced in decryptString must fall in 0..9.
         */
        private val encryptedStrings = arrayOfNulls<String>(10)
        private val decryptedStrings = arrayOfNulls<String>(10)

        /**
         * The second section starts writing at the slot count returned by the first, so the two
         * calls must run in this order.
         */
        init {
            val count = unpackSection("", 54, 19, 0)
            unpackSection("", 15, 96, count)
        }

        // Splits a length-prefixed section into masked strings; returns the next free slot
        private fun unpackSection(data: String, firstLength: Int, key: Int, start: Int): Int {
            // The first string's length comes from firstLength; each later string is preceded by
            // one character whose code is its length.
            var count = start
            var length = firstLength
            var offset = 0
            while (true) {
                val chars = data.substring(offset, offset + length).toCharArray()
                for (index in chars.indices) {
                    // Each character is XORed with the section key combined with the mask for its
                    // position modulo 7.
                    chars[index] = (chars[index].code xor (key xor POOL_MASKS[index % 7])).toChar()
                }
                encryptedStrings[count++] = String(chars).intern()
                offset += length
                // The loop ends once the offset reaches the end of the data and returns the next
                // free slot.
                if (offset >= data.length) {
                    return count
                }
                length = data[offset].code
                offset++
            }
        }

        // Decodes a pooled string once and caches it
        private fun decryptString(id: Int, seed: Int, key: Int): String {
            // The slot is taken from the low 16 bits of id XOR key XOR a fixed constant.
            val index = (id xor key xor 0x52b7) and 0xffff
            // A string that was already decoded is returned from the cache without any further
            // work.
            decryptedStrings[index]?.let { return it }
            val chars = encryptedStrings[index]!!.toCharArray()
            // The first packed character's low byte selects a shift from the table, so strings
            // with different first characters use different starting keys.
            val shift = SEED_TABLE[chars[0].code and 0xff]
            val mixed = seed xor key
            // The even and odd keys are the low and second bytes of seed XOR key, each minus the
            // shift and wrapped into 0..255; for example, 10 minus 36 gives -26, which becomes
            // 230.
            var even = (mixed and 0xff) - shift
            if (even < 0) {
                even += 256
            }
            var odd = ((mixed and 0xffff) ushr 8) - shift
            if (odd < 0) {
                odd += 256
            }
            for (position in chars.indices) {
                // Even and odd positions use separate running keys. After each character, its key
                // is rotated right by three bits within a byte and XORed with the decoded
                // character, so each output depends on earlier characters of the same parity.
                if (position % 2 == 0) {
                    chars[position] = (chars[position].code xor even).toChar()
                    even = (((even ushr 3) or (even shl 5)) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (chars[position].code xor odd).toChar()
                    odd = (((odd ushr 3) or (odd shl 5)) xor chars[position].code) and 0xff
                }
            }
            // The decoded text is interned and stored, so later calls with the same id return the
            // same instance.
            val decoded = String(chars).intern()
            decryptedStrings[index] = decoded
            return decoded
        }
    }
}
