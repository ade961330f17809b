package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/** Sends the markup (highlighters) of a document or an editor to a client. */
interface BackendMarkupContributor {
  /** Sends the whole markup again, e.g. after the client's text was replaced. */
  fun recoverMarkupState()
}

/** The markup contributors of one client session, by document (and project) and by editor. */
class BackendMarkupHost {
  /**
   * Keyed by document and project together, so one document in two projects has two separate
   * contributors.
   */
  private val documentContributors = ConcurrentHashMap<Pair<Document, Project>, BackendMarkupContributor>()
  private val editorContributors = ConcurrentHashMap<Editor, BackendMarkupContributor>()

  fun register(document: Document, project: Project, contributor: BackendMarkupContributor) {
    // A later registration for the same key replaces the earlier contributor.
    documentContributors[document to project] = contributor
  }

  fun register(editor: Editor, contributor: BackendMarkupContributor) {
    editorContributors[editor] = contributor
  }

  fun getContributor(document: Document, project: Project): BackendMarkupContributor? = documentContributors[document to project]

  fun getContributor(editor: Editor): BackendMarkupContributor? = editorContributors[editor]

  companion object {
    /**
     * One host per client app session, as a service of that session.
     */
    fun getInstance(session: ClientAppSession): BackendMarkupHost = session.service()
  }
}

/** Suppresses sending markup while something (e.g. an undo) is in progress; a plain one: nothing asks, none is kept. */
class BackendMarkupSuppressor {
  /**
   * Neither the lifetime nor the reason is used, so markup is never held back by this call.
   */
  fun suppress(lifetime: Lifetime, reason: Any) {}
}

class BackendMarkupSuppressors {
  /**
   * One suppressor shared by the whole session.
   */
  val globalSuppressor: BackendMarkupSuppressor = BackendMarkupSuppressor()

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupSuppressors = session.service()
  }
}
