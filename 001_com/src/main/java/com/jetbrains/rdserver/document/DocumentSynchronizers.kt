package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.document.DocumentSynchronizer
import com.jetbrains.rd.ide.model.RdDocumentId
import java.util.concurrent.ConcurrentHashMap

/** The document synchronizers of a client session, by document id. */
class BackendDocumentHost {
  private val synchronizers = ConcurrentHashMap<RdDocumentId, DocumentSynchronizer>()

  fun register(synchronizer: DocumentSynchronizer) {
    // Keyed by the synchronizer's own id. Registering another one with the same id replaces the
    // first.
    synchronizers[synchronizer.documentId] = synchronizer
  }

  fun getSynchronizer(id: RdDocumentId): DocumentSynchronizer? = synchronizers[id]

  companion object {
    /**
     * One host per client app session, as a service of that session.
     */
    fun getInstance(session: ClientAppSession): BackendDocumentHost = session.service()
  }
}

/** The synchronizer of this document in [session], if the client has it. */
fun RdDocumentId.toSynchronizerOrNull(session: ClientAppSession): DocumentSynchronizer? =
  BackendDocumentHost.getInstance(session).getSynchronizer(this)
