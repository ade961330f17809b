/*
 * Presents a typed local cache and a byte-array remote cache as one ManagedCache, converting keys
 * and values to and from bytes with the given DataExternalizers. Writes and removals go to the
 * local cache first, then to the remote one. Reads try local and fall back to remote. At
 * construction, a coroutine in the given scope copies remote-only entries into the local cache, so
 * entries() may miss them until that copy finishes.
 */
package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * A cache that keeps values locally,
 * while also storing them on a remote cache
 */
class LocalRemoteCache<K : Any, V : Any>(
  private val localCache: ManagedCache<K, V>,
  private val remoteCache: ManagedCache<ByteArray, ByteArray>,
  private val keySerializer: DataExternalizer<K>,
  private val valueSerializer: DataExternalizer<V>,
  coroutineScope: CoroutineScope
) : ManagedCache<K, V> {
  init {
    // copy remote entries that are missing locally into the local cache
    coroutineScope.launch {
      remoteCache.entries().collect { (keyBytes, valueBytes) ->
        val key = keyFromBytes(keyBytes)
        val value = valueFromBytes(valueBytes)
        // An existing local value wins, so the remote value is dropped for any key already present
        // locally.
        if (localCache.get(key) == null) {
          localCache.put(key, value)
        }
      }
    }
  }

  override suspend fun entries(): Flow<Pair<K, V>> {
    return localCache.entries()
  }

  override suspend fun put(key: K, value: V) {
    localCache.put(key, value)
    val keyBytes = keyToBytes(key)
    val valueBytes = valueToBytes(value)
    remoteCache.put(keyBytes, valueBytes)
  }

  override suspend fun get(key: K): V? {
    val localValue = localCache.get(key)
    if (localValue != null) {
      return localValue
    }
    val keyBytes = keyToBytes(key)
    // A remote hit is decoded but not copied into the local cache; the result is null when neither
    // cache holds the key.
    return remoteCache.get(keyBytes)?.let { valueFromBytes(it) }
  }

  override suspend fun remove(key: K) {
    localCache.remove(key)
    remoteCache.remove(keyToBytes(key))
  }

  private fun keyToBytes(key: K): ByteArray {
    return getBytes(key, keySerializer)
  }

  private fun keyFromBytes(bytes: ByteArray): K {
    return keySerializer.read(DataInputStream(bytes.inputStream()))
  }

  private fun valueFromBytes(bytes: ByteArray): V {
    return valueSerializer.read(DataInputStream(bytes.inputStream()))
  }

  private fun valueToBytes(value: V): ByteArray {
    return getBytes(value, valueSerializer)
  }

  /**
   * DataOutputStream writes straight into the in-memory buffer, so the bytes are complete once
   * save returns.
   */
  private fun <T> getBytes(data: T, serializer: DataExternalizer<T>): ByteArray {
    val bos = ByteArrayOutputStream()
    val dos = DataOutputStream(bos)
    serializer.save(dos, data)
    return bos.toByteArray()
  }
}
