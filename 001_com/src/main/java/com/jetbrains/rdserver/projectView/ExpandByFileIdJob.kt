/*
 * Wraps a request to expand a project view node, found by an RdFileId, as a suspend
 * (CoroutineScope) -> Int value that a coroutine launcher can run. Invoking it passes the id to
 * expandByIdSuspending on the binding and returns that call's Int. Any IllegalStateException goes
 * through unwrap and is rethrown. The companion builds its string once, when the class is first
 * loaded.
 */
package com.jetbrains.rdserver.projectView

import com.jetbrains.rd.ide.model.RdFileId
import kotlinx.coroutines.CoroutineScope

private class ExpandByFileIdJob(
    private val binding: BackendProjectViewPaneBinding,
    private val fileId: RdFileId,
) : suspend (CoroutineScope) -> Int {
    /**
     * The scope argument is never read, so the work runs in whatever coroutine calls invoke.
     */
    override suspend fun invoke(scope: CoroutineScope): Int {
        try {
            return binding.expandByIdSuspending(fileId)
        } catch (e: IllegalStateException) {
            // CancellationException is a subclass of IllegalStateException, so cancellation is
            // caught here too. Because unwrap returns the same object, it still propagates as
            // cancellation.
            throw unwrap(e)
        }
    }

    companion object {
        private val decodedMessage: String = decode()

        private fun unwrap(e: IllegalStateException): IllegalStateException = e

        // Each char is xored with the seed 20 and a key that repeats every seven chars.
        private fun decode(): String {
            val c = "".toCharArray()
            for (i in c.indices) {
                c[i] = when (i % 7) {
                    0 -> {
                        (c[i].code xor (20 xor 110)).toChar()
                    }

                    1 -> {
                        (c[i].code xor (20 xor 59)).toChar()
                    }

                    2 -> {
                        (c[i].code xor (20 xor 16)).toChar()
                    }

                    3 -> {
                        (c[i].code xor (20 xor 99)).toChar()
                    }

                    4 -> {
                        (c[i].code xor (20 xor 7)).toChar()
                    }

                    5 -> {
                        (c[i].code xor (20 xor 91)).toChar()
                    }

                    else -> {
                        (c[i].code xor (20 xor 96)).toChar()
                    }
                }
            }
            return String(c).intern()
        }
    }
}
