/*
 * Builds an RdPatch holding the initial text and caret state of a client's text controls, and
 * queues recovery of their markup afterwards. getEditorStates opens an accumulating session on the
 * client's patch engine and asks each resolvable document and text-control synchronizer to emit
 * its initial state into it. It then returns the patch built from that session. Log and assertion
 * messages come from a string table: unpackChunks fills encodedStrings once at load, and
 * decodeString deciphers one entry on request and caches it.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rdserver.daemon.BackendMarkupHost
import com.jetbrains.rdserver.document.toSynchronizerOrNull
import com.jetbrains.rdserver.requests.getEngine
import java.lang.invoke.MethodHandles

// Per-position masks applied while unpacking the string blobs.
private val CHUNK_MASKS = intArrayOf(13, 2, 89, 34, 5, 38, 49)

// Key offset chosen by the low byte of an encoded string's first char.
private val KEY_OFFSETS = intArrayOf(
  62, 66, 104, 121, 145, 123, 242, 39, 169, 208,
  227, 155, 226, 11, 160, 161, 225, 89, 21, 144,
  22, 133, 51, 182, 163, 194, 16, 141, 151, 6,
  172, 63, 134, 154, 136, 81, 231, 34, 3, 72,
  122, 178, 150, 35, 221, 108, 219, 239, 54, 93,
  244, 78, 158, 85, 47, 120, 128, 15, 129, 211,
  44, 37, 88, 238, 188, 60, 117, 176, 10, 215,
  228, 79, 157, 166, 223, 168, 82, 184, 71, 198,
  241, 45, 75, 230, 116, 237, 252, 229, 4, 90,
  213, 40, 236, 202, 171, 167, 113, 203, 13, 24,
  251, 25, 19, 5, 148, 56, 100, 17, 137, 118,
  175, 64, 32, 246, 41, 224, 92, 248, 55, 48,
  59, 159, 102, 73, 245, 80, 33, 139, 255, 49,
  107, 164, 153, 86, 29, 183, 9, 192, 70, 0,
  43, 84, 197, 181, 110, 189, 95, 146, 114, 14,
  250, 127, 7, 96, 36, 103, 190, 99, 98, 233,
  26, 67, 186, 53, 50, 18, 209, 152, 191, 112,
  130, 131, 30, 111, 77, 232, 94, 106, 206, 105,
  119, 132, 124, 147, 140, 138, 156, 200, 101, 46,
  199, 20, 222, 83, 27, 52, 170, 69, 162, 254,
  174, 12, 97, 247, 193, 2, 165, 61, 74, 91,
  1, 207, 201, 68, 217, 185, 115, 173, 220, 249,
  216, 8, 234, 42, 243, 179, 87, 195, 196, 28,
  58, 212, 31, 214, 143, 235, 23, 109, 126, 218,
  210, 142, 57, 187, 149, 253, 76, 205, 125, 240,
  177, 180, 204, 65, 38, 135,
)

// Encoded string table, unpacked from two masked blobs of length-prefixed chunks.
private val encodedStrings: Array<String?> = arrayOfNulls<String>(17).also { table ->
  val next = unpackChunks("", 27, 7, table, 0)
  // The second call starts writing at the slot the first call returned, so the two blobs fill
  // consecutive slots of the 17-entry table.
  unpackChunks("", 13, 62, table, next)
}
/**
 * Cache parallel to encodedStrings; a slot stays null until decodeString first asks for it.
 */
private val decodedStrings = arrayOfNulls<String>(17)

internal val LOG: Logger = Logger.getInstance(BackendEditorHost::class.java)

/**
 * Splits data into chunks, unmasks each one, stores them from slot start onward and returns the
 * first slot left unused. The first chunk's length is passed in; every later chunk is preceded by
 * one char whose code gives its length.
 */
private fun unpackChunks(data: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
  var next = start
  var length = firstLength
  var index = 0
  while (true) {
    val chars = data.substring(index, index + length).toCharArray()
    var i = 0
    do {
      // Each char is XORed with key combined with the mask at its position modulo 7, so the mask
      // pattern repeats every seven chars.
      chars[i] = (chars[i].code xor (key xor CHUNK_MASKS[i % 7])).toChar()
      i++
    }
    while (i < chars.size)
    table[next++] = String(chars).intern()
    index += length
    // Stops once a chunk ends the data; otherwise the char at index gives the next chunk's length
    // and is skipped.
    if (index >= data.length) return next
    length = data[index].code
    index++
  }
}

/**
 * Returns the string for a table slot derived from selector and seed, decoding it on first use and
 * caching it in decodedStrings.
 */
private fun decodeString(selector: Int, keys: Int, seed: Int): String {
  val index = (selector xor seed xor 0xda5) and 0xffff
  if (decodedStrings[index] == null) {
    val chars = encodedStrings[index]!!.toCharArray()
    // The low byte of the first char picks the offset that is subtracted from both keys.
    val offset = KEY_OFFSETS[chars[0].code and 0xff]
    val mixed = keys xor seed
    // The two keys come from the low and second bytes of keys xor seed. A negative difference
    // wraps into 0..255; for example, 10 - 30 = -20 becomes 236.
    var evenKey = (mixed and 0xff) - offset
    if (evenKey < 0) evenKey += 256
    var oddKey = ((mixed and 0xffff) ushr 8) - offset
    if (oddKey < 0) oddKey += 256
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        // After each char is decoded, its key is rotated right by three within a byte and XORed
        // with that char, so each key depends on all earlier chars of the same parity. For
        // example, key 1 rotates to 32.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    decodedStrings[index] = String(chars).intern()
  }
  return decodedStrings[index]!!
}

/**
 * Collects the initial text and caret state for ids into one patch from the session's engine; ids
 * is asserted to be non-empty. Any failure is logged and rethrown.
 */
internal suspend fun getEditorStates(session: ClientAppSession, ids: List<TextControlId>): RdPatch {
  val seed = 43472478396743L.toInt()
  assert(ids.isNotEmpty()) { decodeString(-1180547490 - 22908, 1180547490 + 46750, seed) }
  LOG.warn(decodeString(-1180547490 - 22907, 1180547490 + 47622, seed) + session.clientId +
           decodeString(-1180547490 - 22910, -1180547490 - 35875, seed) + ids)
  val patch = try {
    val host = BackendEditorHost.getInstance(session)
    val engine = getEngine(session)
    val reason = decodeString(-1180547490 - 22909, 1180547490 + 26076, seed)
    engine.softAssertThereIsNoActivePatch(decodeString(-1180547490 - 22904, -1180547490 - 34603, seed))
    // This is remembered so that the cleanup below closes only patches opened by this call and
    // leaves one that was already active untouched.
    val hadActivePatch = engine.hasActivePatch
    val result = try {
      engine.openAccumulatingSession(false, reason).use { token ->
        // Logger of this file's class
        val logger = Logger.getInstance(MethodHandles.lookup().lookupClass())
        // Errors while emitting states are logged rather than thrown, so the patch is still built
        // from whatever was emitted before the failure.
        runCatching {
          with(token.session.changeScope) {
            ids.forEach { id ->
              val documentSynchronizer = id.documentId.toSynchronizerOrNull(session) ?: return@forEach
              (documentSynchronizer as? PatchEngineDocumentSynchronizer)?.sendInitialTextChange()

              // Text is sent before caret state. An id whose document has no synchronizer gets
              // neither.
              val textControlSynchronizer = host.tryGetSynchronizer(id) ?: return@forEach
              textControlSynchronizer.sendInitialCaretState()
            }
          }
        }.getOrLogException(logger)
        token.session.buildPatchAndClear()
      }
    }
    catch (e: Throwable) {
      // If a patch this call started is still active, it is reported, and sessions are closed
      // until none remain, so the engine is not left with this call's patch open.
      if (!hadActivePatch && engine.hasActivePatch) {
        Logger.getInstance(PatchEngine::class.java).error(decodeString(-1180547490 - 22899, -1180547490 - 32556, seed))
        while (engine.hasActivePatch) {
          engine.closeCurrentSession(decodeString(-1180547490 - 22902, 1180547490 + 48818, seed) + reason)
        }
      }
      throw e
    }
    // The same cleanup runs after a normal exit, in case the accumulating session left something
    // it opened still active.
    if (!hadActivePatch && engine.hasActivePatch) {
      Logger.getInstance(PatchEngine::class.java).error(decodeString(-1180547490 - 22905, -1180547490 - 49386, seed))
      while (engine.hasActivePatch) {
        engine.closeCurrentSession(decodeString(-1180547490 - 22900, -1180547490 - 33057, seed) + reason)
      }
    }
    // Markup recovery is queued on the application's event thread, so it may run after this
    // function has returned. It is skipped if the session has been disposed by then.
    application.invokeLater {
      if (session.isDisposed) return@invokeLater
      // The sets keep a document or editor shared by several ids from being recovered more than
      // once.
      val documents = HashSet<Document>()
      val editors = HashSet<Editor>()
      for (id in ids) {
        val documentSynchronizer = id.documentId.toSynchronizerOrNull(session) ?: continue
        documents.add(documentSynchronizer.document)
        val textControlSynchronizer = host.tryGetSynchronizer(id) ?: continue
        editors.add(textControlSynchronizer.editor)
      }
      val markupHost = BackendMarkupHost.getInstance(session)
      for (document in documents) {
        // A document's markup is recovered once for each of the client's project sessions.
        for (projectSession in session.projectSessions) {
          val project = projectSession.project
          markupHost.getContributor(document, project)?.recoverMarkupState()
        }
      }
      for (editor in editors) {
        markupHost.getContributor(editor)?.recoverMarkupState()
      }
    }
    result
  }
  catch (e: Throwable) {
    // Logs and rethrows, so the caller still receives the original exception.
    LOG.warn(decodeString(-1180547490 - 22896, 1180547490 + 29916, seed))
    throw e
  }
  LOG.warn(decodeString(-1180547490 - 22901, 1180547490 + 41726, seed))
  return patch
}
