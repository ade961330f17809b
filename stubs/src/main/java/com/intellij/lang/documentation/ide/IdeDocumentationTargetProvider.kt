// Stand-in for the host platform's API: the project service the host asks for the documentation targets at an offset
// of an editor.
package com.intellij.lang.documentation.ide

import com.intellij.openapi.editor.Editor
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.psi.PsiFile

interface IdeDocumentationTargetProvider {
  fun documentationTargets(editor: Editor, file: PsiFile, offset: Int): List<DocumentationTarget>
}
