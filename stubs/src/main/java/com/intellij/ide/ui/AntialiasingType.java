// Stand-in for the host platform's API: the text antialiasing of the UI and of editors, as chosen in the settings.
package com.intellij.ide.ui;

import java.awt.RenderingHints;

public enum AntialiasingType {
  SUBPIXEL(RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB),
  GREYSCALE(RenderingHints.VALUE_TEXT_ANTIALIAS_ON),
  OFF(RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

  private final Object hint;

  AntialiasingType(Object hint) {
    this.hint = hint;
  }

  public Object getHint() {
    return hint;
  }

  /** The rendering hint value of the antialiasing chosen for editors ([inEditor]) or the rest of the UI. */
  public static Object getKeyForCurrentScope(boolean inEditor) {
    UISettings settings = UISettings.getInstance();
    return (inEditor ? settings.getEditorAAType() : settings.getIdeAAType()).hint;
  }
}
