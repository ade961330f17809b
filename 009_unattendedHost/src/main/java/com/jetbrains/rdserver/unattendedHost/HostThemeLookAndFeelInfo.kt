/*
 * Wraps a UI theme as look-and-feel info whose editor scheme id is taken from an optional editor
 * color scheme.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.ui.UITheme
import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfoImpl
import com.intellij.openapi.editor.colors.EditorColorsScheme

class HostThemeLookAndFeelInfo(
  uiTheme: UITheme,
  private val scheme: EditorColorsScheme?
) : UIThemeLookAndFeelInfoImpl(uiTheme) {
  /**
   * Uses the scheme's name as its id, and returns null when no scheme was passed in.
   */
  override fun getEditorSchemeId(): String? = scheme?.name
}
