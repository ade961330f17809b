package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdTextChangeItem
import com.jetbrains.rd.ide.requests.PatchEngine

/** Keeps a client's copy of a document in step with the host's. */
open class DocumentSynchronizer(val documentId: RdDocumentId, val document: Document)

/** A document synchronizer that sends changes through the patch engine. */
class PatchEngineDocumentSynchronizer(documentId: RdDocumentId, document: Document, private val engine: PatchEngine)
  : DocumentSynchronizer(documentId, document) {
  /** Sends the whole text as the client's starting point. */
  fun sendInitialTextChange() {
    // Pushes the full text as one RdTextChangeItem, not a delta, into the engine's current change
    // scope.
    engine.currentChangeScope.pushChange(RdTextChangeItem(documentId, document.text))
  }
}
