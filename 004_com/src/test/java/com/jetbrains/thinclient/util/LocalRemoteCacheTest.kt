/*
 * Checks LocalRemoteCache, which pairs a typed local cache with a byte-array remote one through
 * two DataExternalizers. After construction and one yield, remote entries are copied into the
 * local cache without overwriting local ones. Puts then go to both caches. MapCache keeps entries
 * in a LinkedHashMap under a key derived by a function, and Strings encodes each string with
 * writeUTF.
 */
package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.io.ByteArrayOutputStream
import java.io.DataInput
import java.io.DataInputStream
import java.io.DataOutput
import java.io.DataOutputStream
import java.nio.ByteBuffer

class LocalRemoteCacheTest {
  /** A cache keyed by content, like the backend's byte caches. */
  private open class MapCache<K : Any, V : Any>(private val key: (K) -> Any) : ManagedCache<K, V> {
    val map = LinkedHashMap<Any, Pair<K, V>>()
    override suspend fun put(key: K, value: V) { map[key(key)] = key to value }
    override suspend fun get(key: K): V? = map[key(key)]?.second
    override suspend fun remove(key: K) { map.remove(key(key)) }
    /**
     * The values are copied to a list first, so a caller may put or remove while collecting the
     * flow.
     */
    override suspend fun entries(): Flow<Pair<K, V>> = map.values.toList().asFlow()
  }

  private object Strings : DataExternalizer<String> {
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(`in`: DataInput): String = `in`.readUTF()
  }

  @Test
  fun `fills the local cache from the remote one and stores into both`() = runBlocking {
    val local = MapCache<String, String> { it }
    // ByteBuffer.wrap compares by content while arrays compare by identity, so two equal byte
    // arrays built separately hit the same entry.
    val remote = MapCache<ByteArray, ByteArray> { ByteBuffer.wrap(it) }
    // Encodes exactly as Strings.save does (writeUTF), so these keys match the bytes the cache
    // writes for the same string.
    val bytes = { s: String -> ByteArrayOutputStream().also { DataOutputStream(it).writeUTF(s) }.toByteArray() }
    remote.put(bytes("k"), bytes("remote"))
    remote.put(bytes("kept"), bytes("remote"))
    local.put("kept", "local")

    val cache = LocalRemoteCache(local, remote, Strings, Strings, this)
    // Lets the fill that the cache launched in this scope run before the assertions.
    yield()
    assertEquals("remote", local.get("k"))
    // The local value wins over the remote one stored under the same key.
    assertEquals("local", cache.get("kept"))

    cache.put("new", "value")
    assertEquals("value", DataInputStream(remote.get(bytes("new"))!!.inputStream()).readUTF())
  }
}
