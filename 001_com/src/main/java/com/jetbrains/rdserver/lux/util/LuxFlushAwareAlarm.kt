/*
 * Watches a component adapter for stalled flushing: it repeatedly checks whether draw operations
 * have piled up with no recent flush, and if so it logs diagnostics and tries to restore the
 * window's painting setup. Construction schedules the first check after a configurable delay, and
 * each check reschedules itself until the alarm is disposed. notifyFlush updates lastFlushTime,
 * which every check reads to measure the time since the last flush. Settings and string constants
 * are resolved once in the companion object, through reflective calls and a decoding step that
 * caches each result by slot.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Alarm
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.rd.platform.codeWithMe.lux.util.setField
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.sun.java.swing.SwingUtilities3
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.time.Instant
import javax.swing.RepaintManager
import javax.swing.RootPaneContainer
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * Passing the adapter's disposable to Alarm ties pending requests to the adapter's lifetime.
 */
class LuxFlushAwareAlarm(private val adapter: LuxComponentAdapter) :
    Alarm(adapter.disposable) {
    companion object {
        /**
         * STATIC_SEED serves the lookups made while the companion initializes, and INSPECT_SEED
         * serves those made inside inspect.
         */
        private const val STATIC_SEED = 112946979032681L
        private const val INSPECT_SEED = 84102697667718L

        // Per-string key offset, looked up by the first encoded char.
        private val KEY_OFFSETS = intArrayOf(
            7, 90, 174, 200, 52, 105, 25, 219, 9, 74,
            81, 22, 241, 91, 233, 4, 196, 249, 30, 60,
            237, 169, 96, 62, 107, 207, 199, 186, 231, 79,
            12, 80, 154, 205, 177, 170, 132, 70, 135, 180,
            203, 190, 72, 33, 67, 63, 240, 129, 10, 151,
            165, 120, 50, 17, 3, 23, 248, 144, 56, 202,
            213, 130, 168, 181, 29, 192, 83, 122, 32, 61,
            68, 95, 45, 244, 255, 156, 208, 185, 48, 16,
            150, 220, 69, 194, 43, 141, 64, 214, 176, 238,
            13, 66, 133, 73, 195, 115, 85, 20, 6, 87,
            51, 15, 82, 21, 227, 189, 18, 147, 44, 125,
            111, 173, 75, 71, 114, 157, 171, 251, 26, 84,
            143, 131, 112, 228, 110, 119, 221, 216, 99, 76,
            11, 204, 187, 40, 210, 65, 158, 5, 211, 106,
            35, 247, 139, 217, 104, 34, 14, 101, 149, 41,
            153, 250, 94, 103, 124, 127, 126, 161, 234, 164,
            183, 116, 98, 243, 118, 191, 193, 92, 229, 78,
            109, 108, 121, 97, 137, 184, 242, 58, 36, 179,
            159, 215, 19, 226, 252, 28, 8, 198, 222, 188,
            218, 102, 212, 24, 59, 89, 223, 224, 47, 27,
            160, 37, 178, 155, 182, 134, 100, 140, 206, 39,
            232, 88, 54, 46, 209, 235, 197, 1, 175, 245,
            166, 230, 117, 163, 86, 93, 142, 162, 31, 254,
            246, 42, 138, 146, 53, 123, 113, 236, 167, 0,
            239, 152, 201, 225, 77, 145, 148, 38, 55, 128,
            2, 57, 172, 49, 136, 253
        )

        /**
         * Seven-entry mask, cycled by character position inside each segment and combined with the
         * block key during unpacking.
         */
        private val POOL_MASK = intArrayOf(108, 67, 57, 35, 76, 77, 88)

        /**
         * Companion initializers run top to bottom, so this table and decodedStrings must stay
         * above every decrypt call below, or decrypt would see uninitialized arrays.
         */
        private val encodedStrings: Array<String?> = unpackStringPool()

        /**
         * Holds decoded results by slot, so each slot is decoded at most once and later calls
         * return the cached string.
         */
        private val decodedStrings = arrayOfNulls<String>(40)

        private val FLUSH_AWARE_ENABLED_KEY: String = decrypt(-2070937539, 2070929720, STATIC_SEED.toInt())

        private val FLUSH_AWARE_INFORM_KEY: String = decrypt(-2070937540, -2070930548, STATIC_SEED.toInt())

        private val FLUSH_AWARE_INTERVAL_KEY: String = decrypt(-2070937541, 2070917940, STATIC_SEED.toInt())

        private val FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY: String = decrypt(-2070937542, -2070916723, STATIC_SEED.toInt())

        private val FLUSH_AWARE_FORCE_FLUSH_KEY: String = decrypt(-2070937543, 2070906438, STATIC_SEED.toInt())

        private val FLUSH_AWARE_AUTO_RECOVERY: String = decrypt(-2070937544, -2070907822, STATIC_SEED.toInt())

        /**
         * A missing setting keeps the default, but toBoolean is true only for "true" in any case,
         * so a value such as "yes" yields false rather than the default.
         */
        private val flushAwareEnabled =
            readSetting(decrypt(-2070906000 - 31596, 2070906000 + 18582, STATIC_SEED.toInt()))?.toBoolean() ?: true

        private val flushAwareInformEnabled =
            readSetting(decrypt(-2070906000 - 31597, 2070906000 + 23848, STATIC_SEED.toInt()))?.toBoolean() ?: true

        /**
         * toIntOrNull turns non-numeric text into null, so a value such as "abc" falls back to 100
         * ms between checks.
         */
        private val flushAwareIntervalMs =
            readSetting(decrypt(-2070906000 - 31598, 2070906000 + 435, STATIC_SEED.toInt()))?.toIntOrNull() ?: 100

        /**
         * The delay before the first check, 2000 ms by default, gives the adapter time to flush
         * once before it is watched.
         */
        private val flushAwareFirstFlushDelayMs =
            readSetting(decrypt(-2070906000 - 31599, -2070906000 - 25578, STATIC_SEED.toInt()))?.toIntOrNull() ?: 2000

        private val flushAwareForceFlush =
            readSetting(decrypt(-2070906000 - 31600, -2070906000 - 10852, STATIC_SEED.toInt()))?.toBoolean() ?: true

        private val flushAwareAutoRecovery =
            readSetting(decrypt(-2070906000 - 31537, -2070906000 - 17405, STATIC_SEED.toInt()))?.toBoolean() ?: true

        private val logger = Logger.getInstance(LuxFlushAwareAlarm::class.java)

        /**
         * The receiver is null, so the resolved method is invoked as a static call, and a
         * non-String result would fail the cast.
         */
        private fun readSetting(key: String): String? =
            invokeResolved(5737589702319630183L, STATIC_SEED, null, ReflectiveCalls.pack(key)) as String?

        // Invokes a method looked up by id; an exception thrown by the target is rethrown as is.
        private fun invokeResolved(methodId: Long, seed: Long, receiver: Any?, args: Array<out Any?>): Any? {
            // The method is chosen by the id and seed pair, so a different seed with the same id
            // can resolve a different target.
            val method: Method = ReflectiveCalls.resolve(methodId, seed)
            try {
                return method.invoke(receiver, *args)
            } catch (e: InvocationTargetException) {
                // Unwrapping means callers see the target's own exception type instead of the
                // reflection wrapper.
                throw e.targetException
            }
        }

        // Splits the packed blocks into the encoded string table; every segment after the first one
        // is preceded by a char holding its length.
        private fun unpackStringPool(): Array<String?> {
            val pool = arrayOfNulls<String>(40)
            var count = 0
            // Each triple holds the packed text, the length of its first segment and the key for
            // the whole block.
            val blocks = listOf(Triple("", 7, 108), Triple("", 25, 68))
            for ((packed, firstLength, key) in blocks) {
                var length = firstLength
                // Starting at -1 lets the increment land on 0 for the first segment and step over
                // the length char for later ones. For example, with length 7, chars 0 to 6 are
                // read, index becomes 7, char 7 gives the next length, and reading resumes at 8.
                var index = -1
                while (true) {
                    index++
                    val chars = packed.substring(index, index + length).toCharArray()
                    for (j in chars.indices) {
                        // The mask position restarts at 0 for every segment, because j indexes the
                        // segment, not the block.
                        chars[j] = (chars[j].code xor (key xor POOL_MASK[j % 7])).toChar()
                    }
                    // count carries across blocks, so the second block's strings follow the first
                    // block's in the table.
                    pool[count++] = String(chars).intern()
                    index += length
                    if (index >= packed.length) break
                    length = packed[index].code
                }
            }
            return pool
        }

        private fun decrypt(selector: Int, keyBits: Int, seed: Int): String {
            // Only the low 16 bits survive, and the result must fall within the 40 table slots, or
            // the array access throws.
            val slot = (selector xor seed xor 0x4e76) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The offset depends on the low byte of the first encoded char, so each string
                // gets its own shift.
                val offset = KEY_OFFSETS[chars[0].code and 0xff]
                val mixed = keyBits xor seed
                // Even and odd positions use separate keys, taken from the low and second bytes of
                // keyBits xor seed. A byte of 10 with offset 30 gives -20, which wraps to 236.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) evenKey += 256
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) oddKey += 256
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // The key rotates right by 3 within 8 bits and then mixes in the decoded
                        // char, so each char depends on earlier chars of the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }

    /**
     * Starting at construction time, the first check measures the time since the alarm was
     * created.
     */
    private var lastFlushTime: Instant = Instant.now()

    /**
     * If controlToken() returns null or the feature is disabled, nothing is scheduled, and since
     * only inspect reschedules, no checks run at all.
     */
    init {
        val flowToken = controlToken()
        if (flowToken != null && flushAwareEnabled) {
            schedule(flushAwareFirstFlushDelayMs)
        }
    }

    /**
     * Called on every flush, so the next check measures elapsed time from this moment.
     */
    fun notifyFlush() {
        lastFlushTime = Instant.now()
    }

    private fun inspect() {
        val flowToken = controlToken()
        val currentTime = Instant.now()

        val elapsedTime = currentTime.toEpochMilli() - lastFlushTime.toEpochMilli()
        val pipelineIterationsBeforeLastFlush = adapter.drawOperationsCollected()

        // Without a control token only an unbound adapter is inspected again.
        if (flowToken == null) {
            if (!adapter.isBound()) {
                schedule(flushAwareIntervalMs)
            }
            return
        }

        // All three conditions are needed. With a 100 ms interval, 3 collected operations and 150
        // ms since the last flush, recovery runs, while at 80 ms the check only reschedules.
        if (adapter.isBound() && pipelineIterationsBeforeLastFlush > 0 && elapsedTime > flushAwareIntervalMs) {
            val seed = INSPECT_SEED.toInt()
            val window = adapter.getWindow()
            // The cast throws ClassCastException if the adapter's window does not implement
            // RootPaneContainer.
            val rootPane = (window as RootPaneContainer).rootPane

            val repaintManager = RepaintManager.currentManager(window)!!

            // The property is looked up by name through Kotlin reflection and made accessible, and
            // a missing property leaves rm null.
            val managerPropertyName = decrypt(-1351941390, -1351940685, seed)
            @Suppress("UNCHECKED_CAST")
            val rm = (repaintManager::class.memberProperties
                .firstOrNull { it.name == managerPropertyName } as? KProperty1<Any, *>)
                ?.apply { isAccessible = true }
                ?.get(repaintManager)

            val rmName = rm!!::class.java.name.split("").last()

            // Both values are captured before recovery, so the log reports the state as it was
            // found.
            val bufferStrategy = window.bufferStrategy
            val vsyncState = SwingUtilities3.isVsyncRequested(window)

            // Stays null when there is no root pane, the property is absent, or its value is not a
            // Boolean.
            val isPipelineDead = rootPane?.let { pane ->
                val panePropertyName = decrypt(-1351941388, 1351916268, seed)
                @Suppress("UNCHECKED_CAST")
                (pane::class.memberProperties
                    .firstOrNull { it.name == panePropertyName } as? KProperty1<Any, *>)
                    ?.apply { isAccessible = true }
                    ?.get(pane) as? Boolean
            }

            if (flushAwareInformEnabled) {
                // The fix text is added to the message only when a forced flush will follow.
                val fixMessage =  if (flushAwareForceFlush) {
                    decrypt(-1351941387, -1351918542, seed)
                } else ""

                logger.warn(
                    (decrypt(-1351941386, 1351915663, seed) + elapsedTime +
                        decrypt(-1351941385, 1351936992, seed) + pipelineIterationsBeforeLastFlush +
                        decrypt(-1351941384, 1351926782, seed) + fixMessage +
                        decrypt(-1351941383, -1351928235, seed) + rmName +
                        decrypt(-1351941382, 1351914411, seed) + bufferStrategy +
                        decrypt(-1351941381, -1351932454, seed) + vsyncState +
                        decrypt(-1351941380, -1351918146, seed) + isPipelineDead +
                        decrypt(-1351941379, 1351941522, seed)).trimIndent()
                )
            }

            val nullifyRepaintManager = flushAwareAutoRecovery
            if (nullifyRepaintManager) {
                logger.info(decrypt(-1351941378, -1351935017, seed))
                logger.info(decrypt(-1351941377, 1351913167, seed))
                // The repaint manager is replaced only when rmName differs from the decoded name.
                if (rmName != decrypt(-1351941408, -1351926017, seed)) {
                    logger.info(decrypt(-1351941407, 1351931400, seed))
                    val rmConstructor =
                        Class.forName(decrypt(-1351941406, -1351938447, seed)).getDeclaredConstructor()
                    // The first resolved call receives true and the constructor as receiver, and
                    // the second creates the replacement instance, which is then written into a
                    // field of the current repaint manager.
                    invokeResolved(5648465223912205602L, INSPECT_SEED, rmConstructor, ReflectiveCalls.pack(true))
                    val replacement = invokeResolved(
                        5658797561774347685L, INSPECT_SEED, rmConstructor, ReflectiveCalls.pack(*emptyArray<Any?>())
                    )

                    setField(repaintManager, decrypt(-1351941405, 1351930427, seed), replacement)
                }

                logger.info(decrypt(-1351941404, -1351921848, seed))
                if (bufferStrategy == null) {
                    logger.info(decrypt(-1351941403, -1351916079, seed))
                    // Two buffers give the window a back buffer to draw into when it has no
                    // strategy yet.
                    window.createBufferStrategy(2)
                }

                logger.info(decrypt(-1351941402, -1351916508, seed))
                if (!vsyncState) {
                    logger.info(decrypt(-1351941401, -1351940512, seed))
                    SwingUtilities3.setVsyncRequested(window, true)
                }

                logger.info(decrypt(-1351941400, -1351937455, seed))
            }

            // A null result from the root pane read counts as unknown and skips this step, and
            // only an explicit false triggers it.
            val revalidate = nullifyRepaintManager && isPipelineDead == false
            if (revalidate) {
                logger.info(decrypt(-1351941399, -1351922239, seed))
                setField(rootPane, decrypt(-1351941398, -1351915798, seed), true)
            }

            if (flushAwareForceFlush) {
                adapter.flush()
            }
        }

        // The check loop ends once the alarm is disposed, for example together with the adapter's
        // disposable.
        if (!isDisposed) {
            schedule(flushAwareIntervalMs)
        }
    }

    /**
     * ModalityState.any() lets the check run even while a modal dialog is showing, and the delay
     * is in milliseconds.
     */
    private fun schedule(delay: Int) {
        addRequest((this::inspect), delay, ModalityState.any())
    }
}
