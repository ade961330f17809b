/*
 * Checks quick documentation from the client side. The host's session start is stubbed to echo the
 * request offset. The project's target provider yields one target for a bound editor, and its
 * documentation comes from the session's first answer. A resolved link yields a target whose
 * documentation the same session fetches by URL.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.lang.documentation.ide.IdeDocumentationTargetProvider
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.psi.PsiFile
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.client.bindProtocol
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.getProtocolModel
import com.jetbrains.rdclient.document.textControlModel
import com.jetbrains.rdserver.core.SessionProtocol
import kotlinx.coroutines.runBlocking
import launcher.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ThinClientDocumentationTargetTest {
  /**
   * computeDocumentation must return an AsyncDocumentation whose supplier yields a Documentation
   * or null; the casts fail otherwise.
   */
  private suspend fun ThinClientDocumentationTarget.html(): String? =
    ((computeDocumentation() as DocumentationResult.AsyncDocumentation).supplier() as DocumentationResult.Documentation?)?.html

  @Test
  fun `documentation and the documentation of its links come from the host's session`() = runBlocking {
    val application = Launcher.loadPlugins()
    val project = application.openProject("docs")
    // Binding a protocol to the local session gives the project session a protocol model to stub.
    application.localSession.bindProtocol(SessionProtocol("client", LifetimeDefinition()))
    // Each session start answers with HTML naming the offset, and the session answers link fetches
    // with "doc of" plus the URL.
    project.getFrontendProjectSession().getProtocolModel().quickDocHostModel.startQuickDocSession.set(null, null) { _, request ->
      val session = QuickDocSession(QuickDocElementInfo("<b>doc at ${request.offset}</b>", null, null))
      session.fetchInfoByLink.set(null, null) { _, url -> RdTask.fromResult(QuickDocElementInfo("doc of $url", null, null)) }
      RdTask.fromResult(session)
    }
    val editor = EditorImpl(DocumentImpl("text"), project, EditorKind.MAIN_EDITOR)
    // The editor is bound by giving it a text control model, which the provider needs before it
    // returns a target.
    editor.textControlModel = TextControlModel(TextControlId(RdDocumentId(null, "doc"), "editor"))
    // A minimal file object that supplies only a project and a name.
    val file = object : PsiFile {
      override fun getProject() = project
      override fun getName() = "doc"
    }

    // Offset 5 must reach the host request, giving "<b>doc at 5</b>".
    val target = project.service<IdeDocumentationTargetProvider>().documentationTargets(editor, file, 5).single() as ThinClientDocumentationTarget
    assertEquals("<b>doc at 5</b>", target.html())
    // The link must resolve to another ThinClientDocumentationTarget, answered by the session's
    // link handler.
    val linked = (target.resolveLink("psi_element://x") as LinkResolveResult.ResolvedTarget).target as ThinClientDocumentationTarget
    assertEquals("doc of psi_element://x", linked.html())
  }
}
