/*
 * Runs an expand-by-numeric-id request on BackendProjectViewPaneBinding as a suspend
 * (CoroutineScope) -> Unit value. The caller therefore sees only completion or an exception, never
 * a result. An IllegalStateException from the binding passes through unwrap and is rethrown, and
 * other exceptions propagate untouched.
 */
package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

private class ExpandByIdJob(
    private val binding: BackendProjectViewPaneBinding,
    private val id: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Any value returned by expandByIdSuspending is discarded here, to match the Unit
            // return type.
            binding.expandByIdSuspending(id)
        } catch (e: IllegalStateException) {
            throw unwrap(e)
        }
    }

    companion object {
        private val decodedMessage: String = decode()

        private fun unwrap(e: IllegalStateException): IllegalStateException = e

        // Each char is xored with the seed 4 and a key that repeats every seven chars.
        private fun decode(): String {
            val c = "".toCharArray()
            for (i in c.indices) {
                // The branch is chosen by i % 7, so index 9 takes the same branch as index 2, and
                // index 14 the same as index 0.
                c[i] = when (i % 7) {
                    0 -> {
                        (c[i].code xor (4 xor 23)).toChar()
                    }

                    1 -> {
                        (c[i].code xor (4 xor 17)).toChar()
                    }

                    2 -> {
                        (c[i].code xor (4 xor 3)).toChar()
                    }

                    3 -> {
                        (c[i].code xor (4 xor 15)).toChar()
                    }

                    4 -> {
                        (c[i].code xor (4 xor 93)).toChar()
                    }

                    5 -> {
                        (c[i].code xor (4 xor 119)).toChar()
                    }

                    else -> {
                        (c[i].code xor (4 xor 117)).toChar()
                    }
                }
            }
            // intern() returns the pooled instance, so every equal string shares one object.
            return String(c).intern()
        }
    }
}
