package com.jetbrains.rdserver.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.vfs.bind

/** The undo manager of a project on the host: it knows whether an undo or redo, or a client's request, is running. */
open class BackendUndoManager : UndoManager() {
  @Volatile
  private var undoInProgress = false

  @Volatile
  private var redoInProgress = false

  @Volatile
  private var frontendRequestProcessing = false

  override fun isUndoInProgress(): Boolean = undoInProgress

  override fun isRedoInProgress(): Boolean = redoInProgress

  /** Whether an undo or redo asked for by a client is being processed. */
  fun isFrontendRequestProcessing(): Boolean = frontendRequestProcessing

  /** Runs [action] as an undo ([isUndo]) or redo, asked for by a client when [fromFrontend]. */
  fun <T> runUndoRedo(isUndo: Boolean, fromFrontend: Boolean, action: () -> T): T {
    if (isUndo) undoInProgress = true else redoInProgress = true
    frontendRequestProcessing = fromFrontend
    try {
      return action()
    }
    finally {
      undoInProgress = false
      redoInProgress = false
      frontendRequestProcessing = false
    }
  }

  /** The id [session]'s client knows the file of [docRef] by. */
  fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? = docRef.file?.bind(session)
}
