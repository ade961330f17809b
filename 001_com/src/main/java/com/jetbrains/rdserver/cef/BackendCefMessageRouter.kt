/*
 * Routes browser queries that arrive over RD to registered JCEF message router handlers in list
 * order, and the first handler that accepts a query answers it. handleQuery makes a
 * CompletableCefQueryCallback for each attempt. While it waits, it files the callback in
 * pendingQueries under the accepting handler, and it removes it again whatever the outcome.
 * removeHandler and cancelPending cancel entries in that shared map, which is guarded by locking
 * the map itself, while handlers sit in a copy-on-write list. Log and cancel texts come from a
 * string table in the companion, decoded by index on first use and then cached.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler

internal val LOG: Logger = logger<BackendCefMessageRouter>()

/**
 * JCEF [CefMessageRouter] analog which receives queries through RD ([handleQuery]) and passes them to the
 * registered handlers. Usage flow:
 *
 * * Use [addHandler] to add handler to process queries and also remember to use [removeHandler] when
 * handler is no longer needed. Removing it would also cancel any of the pending queries for that handler.
 */
class BackendCefMessageRouter(config: CefMessageRouter.CefMessageRouterConfig?) : org.cef.browser.CefMessageRouterBase(config) {
  companion object {
    /**
     * Seven masks, cycled by character position (j % 7) in unpackStrings.
     */
    private val UNPACK_MASKS = intArrayOf(34, 18, 73, 69, 82, 59, 58)

    /**
     * Looked up with the low byte of an entry's first char, so it holds 256 values; the value
     * found is subtracted from both starting keys in decodeString.
     */
    private val DECODE_SHIFTS = intArrayOf(
      58, 158, 59, 124, 90, 167, 220, 115, 145, 204, 23, 228, 116, 54, 0, 183,
      44, 239, 241, 120, 62, 176, 217, 13, 98, 12, 86, 196, 118, 109, 81, 103,
      188, 49, 236, 52, 22, 7, 10, 68, 244, 235, 141, 3, 25, 91, 232, 106,
      132, 88, 100, 187, 11, 202, 252, 225, 197, 97, 1, 67, 150, 248, 78, 224,
      189, 128, 234, 175, 74, 110, 135, 94, 119, 102, 191, 214, 148, 218, 99, 144,
      45, 195, 122, 60, 143, 112, 171, 73, 38, 48, 242, 41, 28, 85, 34, 216,
      30, 133, 56, 134, 43, 185, 136, 212, 190, 9, 174, 149, 27, 15, 127, 20,
      126, 250, 66, 166, 55, 213, 69, 32, 123, 93, 181, 231, 177, 223, 42, 147,
      200, 26, 203, 95, 159, 168, 18, 238, 153, 165, 131, 75, 87, 194, 173, 221,
      198, 227, 251, 105, 31, 40, 246, 245, 76, 170, 163, 29, 154, 230, 237, 182,
      233, 63, 178, 111, 205, 192, 130, 72, 70, 113, 152, 240, 215, 199, 8, 33,
      53, 129, 208, 24, 160, 219, 14, 254, 247, 211, 83, 146, 179, 46, 82, 5,
      193, 71, 35, 80, 19, 121, 16, 57, 253, 155, 125, 104, 77, 226, 39, 50,
      47, 151, 64, 180, 243, 169, 79, 184, 2, 249, 4, 96, 201, 255, 186, 162,
      107, 138, 65, 139, 89, 101, 161, 36, 37, 61, 229, 51, 84, 108, 209, 142,
      92, 21, 157, 210, 137, 222, 117, 172, 207, 6, 164, 206, 114, 156, 140, 17
    )

    /**
     * Same size as the table, filled slot by slot on first decode.
     */
    private val decodedStrings = arrayOfNulls<String>(18)
    private val packedStrings: Array<String?>

    // The encoded string table is unpacked once, when the class is loaded.
    init {
      val strings = arrayOfNulls<String>(18)
      // The second call starts writing at the count the first returns, so both batches fill one
      // array back to back.
      val count = unpackStrings("", 7, 56, strings, 0)
      unpackStrings("", 17, 49, strings, count)
      packedStrings = strings
    }

    // Entries follow each other, each one after the first prefixed by its length in a single char.
    private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        // The first entry's length comes from firstLength, each later one from the prefix char
        // read below.
        val chars = data.substring(pos, pos + length).toCharArray()
        var j = 0
        do {
          chars[j] = (chars[j].code xor (key xor UNPACK_MASKS[j % 7])).toChar()
          j++
        } while (j < chars.size)
        target[count++] = String(chars).intern()
        pos += length
        // Returns the next free slot index once pos reaches the end of data.
        if (pos >= data.length) return count
        length = data[pos].code
        pos++
      }
    }

    // Decodes an entry of the string table and caches the result.
    private fun decodeString(id: Int, seed: Int, salt: Int): String {
      // The index is masked to 16 bits and must fall in 0..17, or the array access throws; for
      // example, id xor salt equal to 0x586 gives index 2.
      val index = (id xor salt xor 0x584) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = packedStrings[index]!!.toCharArray()
      val shift = DECODE_SHIFTS[chars[0].code and 0xff]
      val mixed = seed xor salt
      // Even positions start from the low byte of seed xor salt and odd positions from the next
      // byte, each minus shift and wrapped into 0..255; a byte of 10 with shift 30 gives 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the key right by 3 within a byte and mixes in the char just decoded, so each
          // key depends on the previous char of the same parity and chars must be decoded in
          // order.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Once cached, later calls for the same index return this string without using seed or salt.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }

  // Copy-on-write lets handleQuery iterate over a snapshot while handlers are added or removed.
  private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()
  // One handler can own several waiting callbacks; every access locks this map.
  private val pendingQueries =
    MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

  override fun dispose() {
    // Nothing to dispose here.
  }

  // With first set, the handler is offered queries before all others; duplicates are accepted and
  // the result is always true.
  override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
    if (first) {
      handlers.add(0, handler)
    } else {
      handlers.add(handler)
    }
    return true
  }

  override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
    // Pending callbacks are cancelled only if the handler was really in the list.
    if (handlers.remove(handler)) {
      synchronized(pendingQueries) {
        for (cb in pendingQueries[handler]) {
          cb.cancel(decodeString(1695609098, 1695612028, 1695609997))
        }
      }
      return true
    }
    return false
  }

  override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
    synchronized(pendingQueries) {
      for ((h, cbs) in pendingQueries.entrySet()) {
        // A null handler or browser matches any, so passing both as null cancels everything
        // pending.
        if (handler == null || handler == h) {
          for (cb in cbs) {
            if (browser == null || browser == cb.browser) {
              cb.cancel(decodeString(1620711151, -1620729845, 1620710253))
            }
          }
        }
      }
    }
  }

  suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery) : RdCefQueryResponse {
    log(browser, query) {
      "${decodeString(1834448218, 1834441431, 1834447061)}${query.persistent}" +
      "${decodeString(1834448221, -1834450178, 1834447061)}${query.request}"
    }
    val frame: CefFrame = query.frame.fromModel()
    for (h in handlers) {
      val cb = CompletableCefQueryCallback(browser)
      // Each handler gets a fresh callback; the callbacks of handlers that decline are simply
      // dropped.
      if (h.onQuery(browser, frame, query.queryId, query.request, query.persistent, cb)) {
        log(browser, query) { decodeString(-1647911526, -1647926582, -1647912941) + h }
        // Registered before waiting, so removeHandler or cancelPending can reach it while this
        // call is suspended.
        synchronized(pendingQueries) {
          pendingQueries.putValue(h, cb)
        }
        val response = try {
          cb.await()
        }
        catch (m: CancellationException) {
          h.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query) { decodeString(1953131661, -1953118904, 1953130759) }
          // The handler is told first, then the coroutine cancellation is rethrown to the caller.
          throw m
        }
        catch (e: OurCancellationException) {
          h.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query) { decodeString(-2104271612, -2104276004, -2104272753) + e.message }
          // This cancellation becomes a failure response with code -1 and the exception message,
          // not a thrown error.
          return RdCefQueryFailure(-1, e.message)
        }
        finally {
          synchronized(pendingQueries) {
            // Runs on every outcome, so the map holds only callbacks still being awaited.
            pendingQueries.remove(h, cb)
          }
        }
        log(browser, query) { decodeString(1345103771, -1345114486, 1345102351) + response }
        return response
      }
    }
    log(browser, query) { decodeString(512063005, 512040143, 512062344) }
    // No handler accepted the query: failure code -1 with no message.
    return RdCefQueryFailure(-1, null)
  }

  private fun log(browser: CefBrowser, query: RdCefQuery, messageProvider: () -> String) {
    // messageProvider runs only when debug logging is on, so the message text is not built
    // otherwise.
    if (LOG.isDebugEnabled) {
      LOG.debug(decodeString(1378189253, -1378168061, 1378187849) + browser.identifier +
                decodeString(1378189252, -1378185100, 1378187849) + query.queryId +
                decodeString(1378189255, 1378171692, 1378187849) + messageProvider())
    }
  }
}
