// Stand-in for the host platform's API: look-and-feel entry for a UI theme; by default the editor scheme is the theme's.
package com.intellij.ide.ui.laf;

import com.intellij.ide.ui.UITheme;

public class UIThemeLookAndFeelInfoImpl {
  private final UITheme theme;

  public UIThemeLookAndFeelInfoImpl(UITheme theme) {
    this.theme = theme;
  }

  public UITheme getTheme() {
    return theme;
  }

  public String getEditorSchemeId() {
    return theme.getEditorSchemeId();
  }
}
