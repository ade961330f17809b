package com.jetbrains.rdclient.editors

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.util.ThreeState

/** Decides whether a client editor is bound to (synchronised with) the host; UNSURE leaves it to other policies. */
interface FrontendTextControlBindingPolicy {
  /**
   * YES or NO ends the search, and UNSURE lets later policies decide.
   */
  fun shouldBind(editor: Editor): ThreeState

  companion object {
    /**
     * The sequence is lazy, so policies after the first YES or NO are never asked. Registration
     * order decides.
     */
    @JvmField
    val EP_NAME: ExtensionPointName<FrontendTextControlBindingPolicy> = ExtensionPointName("com.intellij.rdclient.textControlBindingPolicy")

    /** The first definite answer of the registered policies; an editor no policy claims is not bound. */
    @JvmStatic
    fun shouldBind(editor: Editor): Boolean =
      EP_NAME.extensionList.asSequence().map { it.shouldBind(editor) }.firstOrNull { it != ThreeState.UNSURE } == ThreeState.YES
  }
}
