package com.jetbrains.rdserver.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.vfs.bind

/** The undo manager of a project on the host, a plain one: it runs no undo or redo, so none is ever in progress. */
open class BackendUndoManager : UndoManager() {
  override fun isUndoInProgress(): Boolean = false

  override fun isRedoInProgress(): Boolean = false

  /**
   * This is constant false, like the two overrides above. No request from a client ever counts as
   * in progress.
   */
  fun isFrontendRequestProcessing(): Boolean = false

  /** The id [session]'s client knows the file of [docRef] by. */
  fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? = docRef.file?.bind(session)
}
