/*
 * RemoteCache is a byte-array cache that forwards reads and writes to RemoteManagedCacheApi, under
 * a CacheId made from the given name, a decoded suffix and the project id. At construction it
 * starts a job in the supplied scope that creates the remote cache and returns its stream of
 * entries. entries() waits for that stream, and put, get and remove first wait for the job, so no
 * API call comes before creation finishes. The companion turns constant arguments into strings and
 * keeps each result in an array after the first call.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

class RemoteCache(cacheName: String,
                  serDeVersion: Int,
                  coroutineScope: CoroutineScope,
                  project: Project) : ManagedCache<ByteArray, ByteArray> {
  /**
   * Every API call in this class uses this id, so all of them address the same remote cache.
   */
  private val cacheId = CacheId(cacheName + decodeString(-1426565880 - -21673, -1426565880 - -42381, 123606290356853L.toInt()),
                                project.projectId())

  /**
   * async starts at once by default, so the remote cache is created while the object is being
   * built, not on first use.
   */
  private val remoteContentDeferred: Deferred<Flow<Pair<ByteArray, ByteArray>>> =
    coroutineScope.async {
      RemoteManagedCacheApi.getInstance().createCacheAndProvideEntries(cacheId, RemoteManagedCacheBuildParams(serDeVersion))
    }

  override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> {
    // await rethrows any failure from the creation job to the caller.
    return remoteContentDeferred.await()
  }

  private suspend fun ensureReadyForWork() {
    // join only waits for the job to complete and does not rethrow a failure from it, so put, get
    // and remove still call the API after a failed creation.
    remoteContentDeferred.join()
  }

  override suspend fun put(key: ByteArray, value: ByteArray) {
    ensureReadyForWork()
    RemoteManagedCacheApi.getInstance().put(cacheId, key, value)
  }

  override suspend fun get(key: ByteArray): ByteArray? {
    ensureReadyForWork()
    return RemoteManagedCacheApi.getInstance().get(cacheId, key)
  }

  override suspend fun remove(key: ByteArray) {
    ensureReadyForWork()
    // Removal is a put with a null value.
    RemoteManagedCacheApi.getInstance().put(cacheId, key, null)

  }

  companion object {
    /**
     * Lookup table indexed by the low byte of a stored string's first char, used to derive the
     * starting keys in decodeString.
     */
    private val firstByteKeys = intArrayOf(145, 45, 121, 203, 120, 189, 17, 19, 226, 159, 238, 244, 170, 61, 18, 123, 232, 114, 245, 8, 91, 88, 178, 56, 229, 225, 231, 144, 126, 113, 72, 53, 181, 84, 9, 107, 242, 158, 157, 59, 3, 111, 86, 156, 48, 199, 13, 125, 166, 81, 87, 183, 5, 153, 197, 221, 119, 110, 202, 150, 146, 142, 117, 241, 185, 247, 200, 155, 141, 171, 172, 235, 234, 164, 140, 105, 143, 54, 187, 31, 212, 135, 34, 90, 95, 85, 209, 161, 250, 215, 128, 228, 27, 10, 65, 160, 100, 240, 248, 60, 237, 217, 148, 76, 227, 14, 194, 219, 254, 214, 74, 38, 188, 118, 210, 37, 239, 1, 20, 207, 220, 173, 139, 28, 122, 169, 11, 77, 0, 104, 67, 7, 253, 206, 101, 69, 32, 186, 163, 251, 40, 249, 177, 16, 149, 108, 6, 58, 109, 26, 184, 129, 147, 230, 82, 71, 22, 192, 64, 179, 97, 29, 89, 168, 41, 25, 4, 255, 102, 224, 35, 33, 175, 46, 246, 42, 44, 151, 92, 132, 131, 222, 196, 137, 49, 47, 116, 115, 70, 79, 98, 83, 75, 24, 154, 55, 236, 73, 191, 152, 195, 208, 165, 233, 93, 190, 96, 176, 39, 66, 167, 12, 138, 23, 36, 112, 103, 211, 21, 223, 243, 62, 130, 51, 124, 2, 99, 180, 57, 216, 182, 218, 193, 94, 205, 52, 198, 68, 63, 78, 134, 127, 252, 213, 136, 204, 133, 201, 106, 80, 30, 15, 162, 174, 43)
    /**
     * Repeating key sequence: the char at position i uses element i % 7.
     */
    private val decodeKeys = intArrayOf(48, 30, 64, 109, 52, 78, 83)

    private val encodedStrings = decodeTable()
    /**
     * Decoded results by slot, filled on the first request for each slot.
     */
    private val decodedStrings = arrayOfNulls<String>(6)

    // Unpacks two encoded blocks: the first with key 32, the second with key 58
    private fun decodeTable(): Array<String?> {
      val a = arrayOfNulls<String>(6)
      val i = unpackBlock("", 9, 32, a, 0)
      unpackBlock("", 47, 58, a, i)
      return a
    }

    // Each chunk after the first is prefixed by a char holding its length
    private fun unpackBlock(encoded: String, firstChunk: Int, decodeKey: Int, a: Array<String?>, start: Int): Int {
      var i = start
      var chunk = firstChunk
      var iEncoded = 0
      while (true) {
        a[i++] = decodeChunk(encoded.substring(iEncoded, iEncoded + chunk), decodeKey)
        iEncoded += chunk
        if (iEncoded >= encoded.length) {
          return i
        }
        // The length is the code of the prefix char itself.
        chunk = encoded[iEncoded].code
        iEncoded++
      }
    }

    private fun decodeChunk(s1: String, key: Int): String {
      val chars = s1.toCharArray()
      for (i in chars.indices) {
        val decodeKey = decodeKeys[i % decodeKeys.size]
        // Two XORs with the block key and the cycling key.
        chars[i] = (chars[i].code xor key xor decodeKey).toChar()
      }
      return String(chars).intern()
    }

    private fun decodeString(index: Int, salt: Int, mask: Int): String? {
      var index = index
      val decodeKey = index xor mask xor 0xfffff3c7.toInt()
      // Only the low 16 bits choose the slot.
      index = decodeKey and 0xFFFF
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val b = chars[0].code and 0xFF
        // A low byte of 255 uses 50 instead of a table entry.
        val firstByteKey = if (b < 255) firstByteKeys[b] else 50
        // Starting key for even positions: the low byte of salt xor mask, minus firstByteKey,
        // wrapped into 0..255. For example, 10 minus 30 gives -20, which becomes 236.
        var index1 = (salt xor mask) and 0xFF
        index1 = index1 - firstByteKey
        if (index1 < 0) {
          index1 += 256
        }

        // Starting key for odd positions works the same way from the second byte.
        var index2 = (salt xor mask) and 0xFFFF
        index2 = index2 ushr 8
        index2 = index2 - firstByteKey
        if (index2 < 0) {
          index2 += 256
        }

        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor index1).toChar()
            // Rotates the 8-bit key right by 3 and then mixes in the decoded char, so each output
            // char changes the key for the next char of the same parity.
            index1 = (index1 ushr 3) or (index1 shl 5)
            index1 = (index1 xor chars[i].code) and 0xFF
          } else {
            chars[i] = (chars[i].code xor index2).toChar()
            index2 = (index2 ushr 3) or (index2 shl 5)
            index2 = (index2 xor chars[i].code) and 0xFF
          }
        }
        // Interned and stored, so later calls with the same slot return this string without
        // decoding again.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]
    }
  }
}
