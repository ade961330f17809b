/*
 * Forwards one RdProjectViewNavigation request to navigateSuspending on
 * BackendProjectViewPaneBinding, inside a suspend (CoroutineScope) -> Unit value. The job
 * completes once that call returns. Success shows only as normal completion and failure as an
 * exception. An IllegalStateException goes through unwrap before being rethrown.
 */
package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import kotlinx.coroutines.CoroutineScope

/**
 * The request is stored once and passed unchanged on every invoke, so invoking the same instance
 * twice sends the same navigation twice.
 */
private class NavigateJob(
    private val binding: BackendProjectViewPaneBinding,
    private val navigationRequest: RdProjectViewNavigation,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            binding.navigateSuspending(navigationRequest)
        } catch (e: IllegalStateException) {
            // unwrap returns its argument, so the caller receives the original exception,
            // including a CancellationException, with its stack trace intact.
            throw unwrap(e)
        }
    }

    companion object {
        private val decodedMessage: String = decode()

        private fun unwrap(e: IllegalStateException): IllegalStateException = e

        // Each char is xored with the seed 125 and a key that repeats every seven chars.
        private fun decode(): String {
            val c = "".toCharArray()
            for (i in c.indices) {
                // Each position uses the branch for i % 7, so positions 0, 7 and 14 all share this
                // one.
                c[i] = when (i % 7) {
                    0 -> {
                        (c[i].code xor (125 xor 98)).toChar()
                    }

                    1 -> {
                        (c[i].code xor (125 xor 61)).toChar()
                    }

                    2 -> {
                        (c[i].code xor (125 xor 20)).toChar()
                    }

                    3 -> {
                        (c[i].code xor (125 xor 105)).toChar()
                    }

                    4 -> {
                        (c[i].code xor (125 xor 66)).toChar()
                    }

                    5 -> {
                        (c[i].code xor (125 xor 89)).toChar()
                    }

                    else -> {
                        (c[i].code xor (125 xor 95)).toChar()
                    }
                }
            }
            // Interning makes later equal strings resolve to this same pooled instance.
            return String(c).intern()
        }
    }
}
