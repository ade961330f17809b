/*
 * Asks BackendProjectViewPaneBinding to expand the project view along a path string, packaged as a
 * suspend (CoroutineScope) -> Int value. Its result is whatever expandByPathSuspending returns.
 * The path is handed over exactly as given, with no checks or normalisation at this level. An
 * IllegalStateException from the binding passes through unwrap before being rethrown, and
 * decodedMessage is computed once when the companion initialises.
 */
package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

private class ExpandByPathJob(
    private val binding: BackendProjectViewPaneBinding,
    private val path: String,
) : suspend (CoroutineScope) -> Int {
    /**
     * The scope parameter is unused, and all work happens in the calling coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope): Int {
        try {
            return binding.expandByPathSuspending(path)
        } catch (e: IllegalStateException) {
            // This also catches coroutine cancellation, which extends IllegalStateException. It is
            // rethrown as the same object.
            throw unwrap(e)
        }
    }

    companion object {
        private val decodedMessage: String = decode()

        private fun unwrap(e: IllegalStateException): IllegalStateException = e

        // Each char is xored with the seed 48 and a key that repeats every seven chars.
        private fun decode(): String {
            val c = "".toCharArray()
            for (i in c.indices) {
                // For example, i = 15 gives 15 % 7 = 1, so that character takes the branch for 1.
                c[i] = when (i % 7) {
                    0 -> {
                        (c[i].code xor (48 xor 93)).toChar()
                    }

                    1 -> {
                        (c[i].code xor (48 xor 40)).toChar()
                    }

                    2 -> {
                        (c[i].code xor (48 xor 120)).toChar()
                    }

                    3 -> {
                        (c[i].code xor (48 xor 104)).toChar()
                    }

                    4 -> {
                        (c[i].code xor (48 xor 40)).toChar()
                    }

                    5 -> {
                        (c[i].code xor (48 xor 12)).toChar()
                    }

                    else -> {
                        (c[i].code xor (48 xor 46)).toChar()
                    }
                }
            }
            return String(c).intern()
        }
    }
}
