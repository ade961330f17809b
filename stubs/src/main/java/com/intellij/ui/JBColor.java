// Stand-in for the host platform's API: a colour with a light and a dark variant (the light one is used here).
package com.intellij.ui;

import java.awt.Color;
import javax.swing.UIManager;

public class JBColor extends Color {
  public static final JBColor PINK = new JBColor(Color.PINK, Color.PINK);
  public static final JBColor gray = new JBColor(Color.GRAY, Color.GRAY);
  public static final JBColor MAGENTA = new JBColor(Color.MAGENTA, Color.MAGENTA);
  public static final JBColor ORANGE = new JBColor(Color.ORANGE, Color.ORANGE);
  public static final JBColor RED = new JBColor(Color.RED, Color.RED);
  public static final Color PanelBackground = namedColor("Panel.background", Color.WHITE);

  public JBColor(int rgb, int darkRgb) {
    this(new Color(rgb, true), new Color(darkRgb, true));
  }

  public JBColor(Color regular, Color dark) {
    // Dark variant ignored here; the platform's JBColor paints it under a dark theme.
    super(regular.getRGB(), true);
  }

  /** The theme colour of the given key, or the default when the theme has none. */
  public static JBColor namedColor(String key, Color defaultColor) {
    Color color = UIManager.getColor(key);
    if (color == null) color = defaultColor;
    return color instanceof JBColor jbColor ? jbColor : new JBColor(color, color);
  }

  public static Color background() {
    return namedColor("Panel.background", Color.WHITE);
  }

  public static Color border() {
    return namedColor("Component.borderColor", Color.LIGHT_GRAY);
  }

  public static Color foreground() {
    return namedColor("Label.foreground", Color.BLACK);
  }
}
