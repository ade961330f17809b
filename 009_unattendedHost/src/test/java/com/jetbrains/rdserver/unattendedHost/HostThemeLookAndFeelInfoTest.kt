package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.ui.UITheme
import com.intellij.openapi.editor.colors.EditorColorsScheme
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class HostThemeLookAndFeelInfoTest {
  @Test
  fun `editor scheme id is the host scheme's name, not the theme's`() {
    val theme = UITheme("theme", "themeScheme")
    val hostScheme = object : EditorColorsScheme {
      override fun getName() = "hostScheme"
    }
    assertEquals("hostScheme", HostThemeLookAndFeelInfo(theme, hostScheme).editorSchemeId)
    assertNull(HostThemeLookAndFeelInfo(theme, null).editorSchemeId)
  }
}
