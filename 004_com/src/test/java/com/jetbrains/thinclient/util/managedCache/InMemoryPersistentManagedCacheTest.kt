/*
 * Checks that InMemoryPersistentManagedCache keeps what is put until it is removed, lists only the
 * remaining entries, and holds nothing after a low-memory signal.
 */
package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.LowMemoryWatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class InMemoryPersistentManagedCacheTest {
  @Test
  fun `keeps entries until removed or memory runs low`() = runBlocking {
    val scope = CoroutineScope(Dispatchers.Default + Job())
    val cache = InMemoryPersistentManagedCache<String, Int>(scope)
    cache.put("a", 1)
    cache.put("b", 2)
    cache.remove("a")
    assertNull(cache.get("a"))
    assertEquals(listOf("b" to 2), cache.entries().toList())

    LowMemoryWatcher.onLowMemorySignalReceived()
    // The test waits half a second after the signal before checking, giving the cache's handling
    // of it time to run.
    delay(500)
    assertNull(cache.get("b"))
    // Cancels the scope the cache was given, ending any work it started there.
    scope.cancel()
  }
}
