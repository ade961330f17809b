/*
 * Decides per editor whether its text control binds to the backend: YES when the editor says it
 * should bind, otherwise UNSURE.
 */
package com.jetbrains.thinclient.editors

import com.intellij.ide.rpc.shouldBindToBackend
import com.intellij.openapi.editor.Editor
import com.intellij.util.ThreeState
import com.jetbrains.rdclient.editors.FrontendTextControlBindingPolicy

/**
 * Determines if editor should be synchronized with the backend
 */
private class ThinClientFileTypeEditorBindingPolicy : FrontendTextControlBindingPolicy {
  override fun shouldBind(editor: Editor): ThreeState {
    if (editor.shouldBindToBackend()) {
      return ThreeState.YES
    }
    // It returns UNSURE, not NO, so this policy never refuses binding itself.
    return ThreeState.UNSURE
  }
}
