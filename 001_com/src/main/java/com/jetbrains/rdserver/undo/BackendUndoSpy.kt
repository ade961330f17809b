/*
 * Mirrors the project's undo command lifecycle into the patch engine of each remote client
 * session. commandStarted opens an accumulating patch session per remote client and pushes a start
 * descriptor. undoableActionAdded pushes action updates only to clients whose engine has a current
 * session. commandFinished pushes an update and a finish descriptor, then closes that session. The
 * engine's current session and change scope are the shared state, so calls must come in the order
 * start, actions, finish. The companion decodes the text used in session and descriptor names from
 * packed tables on first use.
 */
package com.jetbrains.rdserver.undo

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.actionSystem.DocCommandGroupId
import com.intellij.openapi.editor.actions.EditorActionUtil
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.RdCmdGroupId
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdDelGroupId
import com.jetbrains.rd.ide.model.RdDocGroupId
import com.jetbrains.rd.ide.model.RdEdtGroupId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdIntGroupId
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorFinish
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorStart
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorUpdate
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchUndoableActionUpdate
import com.jetbrains.rd.ide.model.RdStringGroupId
import com.jetbrains.rd.ide.model.RdTrnspGroupId
import com.jetbrains.rd.ide.model.RdUndoGroupId
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.daemon.BackendMarkupSuppressors
import com.jetbrains.rdserver.editors.getTextControlId
import com.jetbrains.rdserver.requests.BackendPatchEngineHost
import com.jetbrains.rdserver.requests.getEngine
import com.jetbrains.rdserver.vfs.bind

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jetbrains.annotations.ApiStatus

/**
 * [UndoSpy] that mirrors the project's undo command events into the patch engine of every remote client session.
 */
@ApiStatus.Experimental
class BackendUndoSpy(private val project: Project) : UndoSpy {
  /**
   * Events from any other project are ignored, so one instance serves only the project it was
   * built with.
   */
  override fun commandStarted(project: Project?, undoConfirmationPolicy: UndoConfirmationPolicy) {
    if (this.project != project) return
    // Skips mirroring while the backend itself runs an undo or redo, so replayed steps are not
    // sent back to clients as new commands.
    if (isUndoRedoBackendFirstInProgress()) return

    // A null command name becomes an empty suffix, so the session and descriptor names still form
    // valid strings.
    val s = CommandProcessor.getInstance().currentCommandName ?: ""
    withStartSession(decryptString(1417740020, -1417708267, 107272520922146L.toInt()) + s) { session ->
      val rdProjectId = project.getOrCreateRdProjectId()
      // A transparent action in progress tags the start descriptor with a transparent group, and
      // an ordinary command sends null.
      val trnspGroupId = if (CommandProcessor.getInstance().isUndoTransparentActionInProgress) RdTrnspGroupId() else null
      val rdPatchCmdDescriptorStart = RdPatchCmdDescriptorStart(decryptString(-1948464960, -1948451262, 55510503834142L.toInt()) + s, trnspGroupId, rdProjectId)
      pushChange(session, RdCmdItem(rdPatchCmdDescriptorStart))
    }
  }

  override fun undoableActionAdded(project: Project?, action: UndoableAction, type: UndoableActionType) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return

    // Uses the default non-start mode, so only clients whose engine already has a current session
    // receive the update.
    withSession { session ->
      val affectedDocuments = action.affectedDocuments?.mapNotNull { getFileId(session, it!!) }?.toList()
      // If every affected document was dropped, for example two documents neither of which is
      // bound for this client, nothing is pushed for that client.
      if (affectedDocuments != null && affectedDocuments.isEmpty()) {
        return@withSession
      }

      val rdPatchUndoableActionUpdate = RdPatchUndoableActionUpdate(type.toString(), affectedDocuments, action.isGlobal, project.getOrCreateRdProjectId())
      pushChange(session, RdCmdItem(rdPatchUndoableActionUpdate))
    }
  }

  override fun commandFinished(project: Project?, commandName: String?, commandGroupId: Any?, isTransparent: Boolean) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return

    val s = CommandProcessor.getInstance().currentCommandName
    // A null command name is appended as the text "null", because Kotlin string concatenation
    // prints null that way.
    withCloseSession(decryptString(-849505945, -849482842, 40436267588534L.toInt()) + s) { session ->
      val rdPatchCmdDescriptorUpdate =
        RdPatchCmdDescriptorUpdate(decryptString(-1779069650, 1779058844, 127270986811382L.toInt()) + commandName,
                                   getGroupId(session, commandGroupId, isTransparent), project.getOrCreateRdProjectId())
      // The update must be pushed before the finish descriptor, and both before the close, since
      // closing ends the change scope pushChange writes to.
      pushChange(session, RdCmdItem(rdPatchCmdDescriptorUpdate))

      val rdPatchCmdDescriptorFinish = RdPatchCmdDescriptorFinish(project.getOrCreateRdProjectId())
      pushChange(session, RdCmdItem(rdPatchCmdDescriptorFinish))
    }
  }

  /**
   * Merger flushes need no client-side step.
   */
  override fun commandMergerFlushed(project: Project?) {
    // nop
  }

  /**
   * Sends an undo or redo marker as one complete start-and-finish command, then closes the session
   * opened for it.
   */
  override fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean) {
    if (this.project != project) return
    if (!isBackendFirstUndoSupported()) return
    if (undoManager().isFrontendRequestProcessing()) return
    // A null editor proceeds with a null control id, but a non-text editor, or one with no control
    // id, stops here.
    val textControlId = (editor as? TextEditor)?.editor?.getTextControlId()
    if (editor != null && textControlId == null) return

    val projectId = project.getOrCreateRdProjectId()
    withStartSession(decryptString(117060476, -117074051, 56281368508846L.toInt())) {
      val rdUndoGroupId = RdUndoGroupId(textControlId, isUndo)
      val rdPatchCmdDescriptorStart = RdPatchCmdDescriptorStart(EMPTY, rdUndoGroupId, projectId)
      pushChange(it, RdCmdItem(rdPatchCmdDescriptorStart))

      val rdPatchCmdDescriptorFinish = RdPatchCmdDescriptorFinish(projectId)
      pushChange(it, RdCmdItem(rdPatchCmdDescriptorFinish))
    }
    // The empty block means only the close runs, once for each client that still has a current
    // session.
    withCloseSession(decryptString(117060477, 117060710, 56281368508846L.toInt())) {}
  }

  /**
   * Maps a document reference to the client-specific file id, or null when the document is not
   * known to that session.
   */
  private fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? = undoManager().getFileId(session, docRef)

  /**
   * Branch order matters: transparency wins over any group id, and the two editor constants are
   * matched by identity before the type checks.
   */
  private fun getGroupId(session: ClientAppSession, commandGroupId: Any?, isTransparent: Boolean): RdCmdGroupId? {
    return when {
      isTransparent -> RdTrnspGroupId()
      commandGroupId === EditorActionUtil.EDIT_COMMAND_GROUP -> RdEdtGroupId()
      commandGroupId === EditorActionUtil.DELETE_COMMAND_GROUP -> RdDelGroupId()
      commandGroupId is DocCommandGroupId -> null
      // For example, a non-transparent group id of "typing" becomes RdStringGroupId("typing"), and
      // 5 becomes RdIntGroupId(5).
      commandGroupId is String -> RdStringGroupId(commandGroupId)
      commandGroupId is Int -> RdIntGroupId(commandGroupId)
      commandGroupId is Document -> getDocumentGroupId(session, commandGroupId)
      else -> null
    }
  }

  /**
   * Returns null when the document has no backing file or the file is not bound to this session.
   */
  private fun getDocumentGroupId(session: ClientAppSession, document: Document): RdDocGroupId? {
    val file = FileDocumentManager.getInstance().getFile(document) ?: return null
    return file.bind(session) ?.let { RdDocGroupId(it) }
  }

  /**
   * Opens an accumulating patch session on each remote client, then runs block so its pushes land
   * in that session.
   */
  private fun withStartSession(name: String, block: (ClientAppSession) -> Unit) {
    withSession(true) { session ->
      val localId = session.clientId
      val groupId = decryptString(-1677096612, 1677066651, 14300563997574L.toInt()) + name +
                    decryptString(-1677096611, 1677086542, 14300563997574L.toInt()) + localId
      // UNDISPATCHED starts the coroutine in the caller's thread until its first suspension, so
      // work before that point is done before this function returns.
      BackendPatchEngineHost.getInstance(session).scope.launch(Dispatchers.EDT + ClientId.coroutineContext(), start = CoroutineStart.UNDISPATCHED) {
        val openSession = getEngine(session).openAccumulatingSession(true, groupId, session)
        block(session)
        // markup stays suppressed until the accumulating session completes
        val definition = LifetimeDefinition()
        try {
          BackendMarkupSuppressors.getInstance(session).globalSuppressor.suppress(definition.lifetime, groupId)
          // Suspends until the accumulating session completes, keeping the markup suppression
          // under groupId in force meanwhile.
          openSession.session.awaitCompleted()
        }
        finally {
          // Terminating in finally ends the suppression even if waiting fails or the coroutine is
          // cancelled.
          definition.terminate()
        }
      }
    }
  }

  /**
   * Runs block first, so its descriptors are pushed before the current session is closed under a
   * name built from name and the client id.
   */
  private fun withCloseSession(name: String, block: (ClientAppSession) -> Unit) {
    withSession { session ->
      block(session)

      val localId = session.clientId
      getEngine(session).closeCurrentSession(decryptString(-279385250, 279390025, 56074813628826L.toInt()) + name +
                                             decryptString(-279385249, 279406202, 56074813628826L.toInt()) + localId)
    }
  }

  /**
   * With isStart true every remote session is visited; otherwise only those whose engine has a
   * current session, since pushing needs one.
   */
  private fun withSession(isStart: Boolean = false, block: (ClientAppSession) -> Unit) {
    ClientSessionsUtil.forEachSession(application, ClientKind.REMOTE) { session ->
      if (isStart) {
        block(session)
      }
      else {
        val engine = getEngine(session) as RdPatchEngine
        if (engine.currentSession != null) {
          block(session)
        }
      }
    }
  }

  /**
   * Appends to the engine's current change scope, so a session must have been opened for this
   * client first.
   */
  private fun pushChange(session: ClientAppSession, step: RdPatchItem) {
    getEngine(session).currentChangeScope.pushChange(step)
  }

  private fun isBackendFirstUndoSupported() = false

  /**
   * The cast requires the project's undo manager to be a BackendUndoManager.
   */
  private fun undoManager(): BackendUndoManager = UndoManager.getInstance(project) as BackendUndoManager

  /**
   * Returns false whenever backend-first undo is unsupported; otherwise reports whether an undo or
   * a redo is running.
   */
  private fun isUndoRedoBackendFirstInProgress(): Boolean {
    if (!isBackendFirstUndoSupported()) return false
    if (undoManager().isUndoInProgress) return true
    return undoManager().isRedoInProgress
  }

  companion object {
    private const val EMPTY = ""

    /**
     * Indexed by position modulo its length within each packed entry.
     */
    private val BLOB_MASKS = intArrayOf(52, 91, 67, 72, 59, 18, 107)

    private val KEY_TABLE = intArrayOf(
      217, 118, 243, 152, 29, 19, 160, 166, 156, 231,
      66, 250, 103, 101, 144, 245, 225, 88, 54, 65,
      204, 56, 208, 133, 189, 209, 26, 59, 149, 148,
      3, 147, 141, 240, 145, 12, 90, 191, 78, 199,
      194, 153, 206, 169, 203, 163, 142, 9, 83, 173,
      10, 174, 207, 175, 2, 15, 122, 49, 227, 105,
      53, 226, 253, 222, 162, 165, 92, 157, 251, 4,
      139, 33, 247, 171, 51, 182, 249, 237, 161, 28,
      75, 121, 91, 74, 218, 236, 181, 6, 84, 21,
      5, 159, 64, 79, 32, 248, 172, 123, 117, 230,
      183, 22, 37, 137, 164, 195, 239, 27, 179, 34,
      242, 135, 215, 104, 212, 125, 115, 81, 76, 55,
      131, 252, 48, 67, 190, 87, 97, 14, 255, 168,
      216, 38, 86, 109, 39, 82, 233, 150, 129, 8,
      69, 85, 214, 23, 228, 224, 60, 154, 70, 106,
      220, 47, 138, 176, 132, 151, 102, 210, 202, 36,
      0, 186, 63, 24, 146, 232, 126, 119, 155, 120,
      20, 177, 188, 167, 43, 229, 46, 94, 254, 18,
      58, 192, 184, 219, 40, 244, 98, 44, 193, 45,
      113, 221, 71, 196, 180, 241, 68, 99, 108, 140,
      62, 11, 116, 187, 30, 246, 89, 235, 211, 234,
      16, 31, 124, 201, 114, 127, 95, 96, 73, 136,
      128, 77, 223, 170, 112, 197, 134, 61, 238, 72,
      110, 213, 7, 198, 100, 111, 93, 143, 17, 185,
      158, 130, 25, 107, 205, 42, 80, 1, 35, 200,
      13, 52, 41, 57, 178, 50
    )

    /**
     * Companion initializers run in text order, so both tables must exist before
     * BACKEND_COMMAND_PREFIX calls decryptString.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    private val decryptedStrings = arrayOfNulls<String>(20)

    private val BACKEND_COMMAND_PREFIX: String = decryptString(-380026841, 380033996, 62070487337696L.toInt())

    // Each blob is a sequence of masked entries; every entry after the first is prefixed by its length
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(20)
      var count = 0
      // Entries from both blobs go into one array in sequence, and count carries over from the
      // first blob to the second.
      for ((blob, firstLength, key) in listOf(Triple("", 7, 27), Triple("", 80, 49))) {
        var length = firstLength
        var start = 0
        while (true) {
          val chars = blob.substring(start, start + length).toCharArray()
          for (index in chars.indices) {
            // The mask index restarts at zero for each entry; for key 27 and index 9, the mask is
            // 27 xor BLOB_MASKS[2] = 27 xor 67 = 88.
            chars[index] = (chars[index].code xor (key xor BLOB_MASKS[index % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          start += length
          if (start >= blob.length) break
          // The character after an entry gives the next entry's length, and start then moves past
          // it.
          length = blob[start].code
          start++
        }
      }
      return strings
    }

    // Decodes a table entry on first use and caches the result
    private fun decryptString(first: Int, second: Int, key: Int): String {
      // The slot comes from xoring first, key and a constant and keeping the low 16 bits; a cached
      // string there is returned at once.
      val index = (first xor key xor 0xad4) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The offset is read from the first character's stored value before it is decoded, and
      // masking to the low byte keeps the index from 0 to 255.
      val offset = KEY_TABLE[chars[0].code and 0xff]
      val seed = second xor key
      // The even key comes from the seed's low byte and the odd key from its second byte, each
      // minus the offset and wrapped into 0..255; a byte of 10 with offset 30 gives 236.
      var evenKey = (seed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((seed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by 3 within eight bits and xored with the decoded character,
          // so each character depends on the earlier ones of the same parity; 9 rotates to 33
          // before the xor.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and stored in the slot, so later calls with the same slot return the same
      // instance.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}
