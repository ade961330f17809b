// Stand-in for the host platform's API: a named editor colour scheme.
package com.intellij.openapi.editor.colors;

public interface EditorColorsScheme {
  String getName();

  /** The attributes of [key] in this scheme; null when it sets none. */
  default com.intellij.openapi.editor.markup.TextAttributes getAttributes(TextAttributesKey key) {
    return null;
  }

  default void setAttributes(TextAttributesKey key, com.intellij.openapi.editor.markup.TextAttributes attributes) {
    throw new UnsupportedOperationException("scheme " + getName() + " cannot be changed");
  }

  /** The scheme's editor font (system property editor.font.family, else Monospaced; size 13). */
  default FontPreferences getFontPreferences() {
    return new FontPreferences(System.getProperty("editor.font.family", java.awt.Font.MONOSPACED), 13f);
  }
}
