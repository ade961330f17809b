package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBar

/** The status bar an action of a client sees: the host has none of its own for the client, only its project and editor. */
class BackendMockStatusBar(private val project: Project?, private val editor: FileEditor?) : StatusBar {
  /**
   * setInfo only stores the text so that getInfo returns the last one set. A null clears it.
   */
  private var info: String? = null

  override fun getProject(): Project? = project

  override fun getCurrentEditor(): FileEditor? = editor

  override fun setInfo(text: String?) {
    info = text
  }

  override fun getInfo(): String? = info
}
