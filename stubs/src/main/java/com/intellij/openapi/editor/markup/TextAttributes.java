// Stand-in for the host platform's API: colours and font type of a text range.
package com.intellij.openapi.editor.markup;

import java.awt.Color;
import java.util.Objects;

public class TextAttributes {
  private Color foregroundColor;
  private Color backgroundColor;
  private int fontType;

  public TextAttributes() {
  }

  public TextAttributes(Color foregroundColor, Color backgroundColor, int fontType) {
    this.foregroundColor = foregroundColor;
    this.backgroundColor = backgroundColor;
    this.fontType = fontType;
  }

  public Color getBackgroundColor() {
    return backgroundColor;
  }

  public int getFontType() {
    return fontType;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof TextAttributes)) return false;
    TextAttributes that = (TextAttributes)o;
    return fontType == that.fontType && Objects.equals(foregroundColor, that.foregroundColor)
           && Objects.equals(backgroundColor, that.backgroundColor);
  }

  @Override
  public int hashCode() {
    return Objects.hash(foregroundColor, backgroundColor, fontType);
  }
}
