package com.jetbrains.thinclient.quickDoc

import com.intellij.lang.documentation.ide.IdeDocumentationTargetProvider
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.psi.PsiFile
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rdclient.document.textControlModel

/**
 * The documentation of the element at an offset of a client editor bound to the host. Each new target's session lives
 * until the next one starts (or the project closes).
 */
class ThinClientEditorDocumentationTargetProvider(val project: Project) : IdeDocumentationTargetProvider {
  /**
   * A child of the project's lifetime, so every session also ends when the project closes.
   */
  private val lifetimes = SequentialLifetimes(project.lifetime)

  /** A lifetime for a new documentation session; the previous one ends. */
  val nextLifetime: Lifetime
    get() = lifetimes.next().lifetime

  override fun documentationTargets(editor: Editor, file: PsiFile, offset: Int): List<DocumentationTarget> {
    // An editor with no text control model offers no documentation targets.
    val model = editor.textControlModel ?: return emptyList()
    return listOf(ThinClientDocumentationTarget(this, model.id, offset))
  }
}
