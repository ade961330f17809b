/*
 * Checks that the single registered text control binding policy is undecided for a plain editor
 * and says yes once the editor carries the BIND_TO_BACKEND flag.
 */
package com.jetbrains.thinclient.editors

import com.intellij.ide.rpc.BIND_TO_BACKEND
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.util.ThreeState
import com.jetbrains.rdclient.editors.FrontendTextControlBindingPolicy
import launcher.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ThinClientFileTypeEditorBindingPolicyTest {
  @Test
  fun `binds editors meant for the backend and leaves the others to other policies`() {
    Launcher.loadPlugins()
    val policy = FrontendTextControlBindingPolicy.EP_NAME.extensionList.single()
    val editor = EditorImpl(DocumentImpl("text"), null, EditorKind.MAIN_EDITOR)
    // UNSURE rather than NO leaves the decision to other policies.
    assertEquals(ThreeState.UNSURE, policy.shouldBind(editor))
    editor.putUserData(BIND_TO_BACKEND, true)
    assertEquals(ThreeState.YES, policy.shouldBind(editor))
  }
}
