// Stand-in for the host platform's API: caches kept by the backend for the frontend (byte keys and values), reached
// by id. The backend is in-process here: the caches are maps of this application.
package com.intellij.platform.managed.cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

open class RemoteManagedCacheApi {
  private class Cache(val version: Int) {
    val entries = ConcurrentHashMap<ByteBuffer, ByteArray>()
  }

  private val caches = ConcurrentHashMap<CacheId, Cache>()

  /** Opens (or creates) the cache and gives its current entries. */
  open suspend fun createCacheAndProvideEntries(cacheId: CacheId, params: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>> {
    val cache = caches.compute(cacheId) { _, old -> if (old != null && old.version == params.serDeVersion) old else Cache(params.serDeVersion) }!!
    return cache.entries.entries.map { it.key.array().copyOf() to it.value }.asFlow()
  }

  /** Stores [value] under [key]; null removes the entry. */
  open suspend fun put(cacheId: CacheId, key: ByteArray, value: ByteArray?) {
    val cache = caches[cacheId] ?: throw IllegalStateException("Cache $cacheId is not open")
    if (value == null) cache.entries.remove(ByteBuffer.wrap(key.copyOf())) else cache.entries[ByteBuffer.wrap(key.copyOf())] = value
  }

  open suspend fun get(cacheId: CacheId, key: ByteArray): ByteArray? = caches[cacheId]?.entries?.get(ByteBuffer.wrap(key))

  companion object {
    private val instance = RemoteManagedCacheApi()

    @JvmStatic
    fun getInstance(): RemoteManagedCacheApi = instance
  }
}
