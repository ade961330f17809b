/*
 * A suspendable task that asks for breadcrumbs at one editor offset by setting a new crumb session
 * on the editor's text control model.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.editor.crumbsSession
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rdclient.document.textControlModel
import kotlinx.coroutines.CoroutineScope

@Suppress("UnstableApiUsage")
internal class ThinClientBreadcrumbsComputeCrumbs(private val editor: Editor, private val offset: Int) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Editors with no text control model are skipped without error.
    val model = editor.textControlModel ?: return

    // If the model has no crumbs session, nothing is set; otherwise the session gets the offset,
    // with 0 as its second value.
    val crumbsSession = model.crumbsSession ?: return
    crumbsSession.set(CrumbSession(offset, 0))
  }
}
