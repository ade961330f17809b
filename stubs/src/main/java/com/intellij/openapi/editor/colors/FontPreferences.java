// Stand-in for the host platform's API: the editor font of a colour scheme (family, sub-families, size).
package com.intellij.openapi.editor.colors;

public class FontPreferences {
  private final String fontFamily;
  private final float size;

  public FontPreferences(String fontFamily, float size) {
    this.fontFamily = fontFamily;
    this.size = size;
  }

  public String getFontFamily() {
    return fontFamily;
  }

  /** The size of [family] (the one size of the scheme's font here). */
  public float getSize2D(String family) {
    return size;
  }

  public String getRegularSubFamily() {
    return null;
  }

  public String getBoldSubFamily() {
    return null;
  }
}
