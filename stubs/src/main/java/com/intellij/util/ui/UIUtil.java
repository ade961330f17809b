// Stand-in for the host platform's API: look-and-feel colours and helpers.
package com.intellij.util.ui;

import java.awt.Color;
import java.awt.Font;
import javax.swing.UIManager;

public final class UIUtil {
  private UIUtil() {
  }

  private static Color color(String key, Color fallback) {
    Color color = UIManager.getColor(key);
    return color != null ? color : fallback;
  }

  public static Color getLabelDisabledForeground() {
    return color("Label.disabledForeground", Color.GRAY);
  }

  public static Color getListForeground(boolean selected, boolean focused) {
    // In this stub the focused flag is ignored. The platform gives a selected row in an unfocused
    // list its own colours.
    return selected ? color("List.selectionForeground", Color.WHITE) : color("List.foreground", Color.BLACK);
  }

  public static Color getListBackground() {
    return color("List.background", Color.WHITE);
  }

  public static Color getListBackground(boolean selected, boolean focused) {
    // As with the foreground, focused is ignored here, unlike in the platform.
    return selected ? color("List.selectionBackground", Color.BLUE) : getListBackground();
  }

  private static final String SHOWING_KEY = "UIUtil.markedAsShowing";
  private static final String FOSTER_PARENT_KEY = "UIUtil.fosterParent";

  /** Marks [component] as shown (elsewhere, e.g. by a client) or not. */
  public static void markAsShowing(javax.swing.JComponent component, boolean value) {
    component.putClientProperty(SHOWING_KEY, value ? Boolean.TRUE : null);
  }

  /** Gives [component] a parent it is not added to, for look-ups that walk up the hierarchy. */
  public static void setFosterParent(javax.swing.JComponent component, java.awt.Component parent) {
    component.putClientProperty(FOSTER_PARENT_KEY, parent);
  }

  /** The index of the mnemonic char (marked by a preceding '&' or '_'), or -1. */
  public static int getDisplayMnemonicIndex(String text) {
    if (text == null) return -1;
    for (int i = 0; i < text.length() - 1; i++) {
      char c = text.charAt(i);
      if ((c == '&' || c == '_') && text.charAt(i + 1) != c) return i;
    }
    return -1;
  }

  /** The text without its mnemonic mark. */
  public static String removeMnemonic(String text) {
    int index = getDisplayMnemonicIndex(text);
    return index < 0 ? text : text.substring(0, index) + text.substring(index + 1);
  }

  /** True under a dark look and feel. */
  public static boolean isUnderDarcula() {
    return UIManager.getLookAndFeel().getName().contains("Darcula");
  }

  /** The CSS rule that styles an HTML body like the given font and colours. */
  public static String getCssFontDeclaration(Font font, Color foreground, Color linkColor, String listItemImageUrl) {
    StringBuilder css = new StringBuilder("<style>body {font-family: '").append(font.getFamily())
      .append("'; font-size: ").append(font.getSize()).append("pt;");
    if (foreground != null) css.append(" color: ").append(hex(foreground)).append(';');
    css.append('}');
    if (linkColor != null) css.append(" a {color: ").append(hex(linkColor)).append(";}");
    if (listItemImageUrl != null) css.append(" li {list-style-image: url('").append(listItemImageUrl).append("');}");
    return css.append("</style>").toString();
  }

  private static String hex(Color color) {
    return String.format("#%06x", color.getRGB() & 0xFFFFFF);
  }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run();
    else javax.swing.SwingUtilities.invokeLater(runnable);
  }

  /** The font, or one of its family that can show more scripts when it lacks glyphs (the font itself here). */
  public static Font getFontWithFallback(Font font) {
    return font;
  }

  public static void setCursor(java.awt.Component component, java.awt.Cursor cursor) {
    if (component.getCursor() != cursor) component.setCursor(cursor);
  }

  /** Walks a component and its children. */
  public static com.intellij.util.containers.JBTreeTraverser<java.awt.Component> uiTraverser(java.awt.Component root) {
    return new com.intellij.util.containers.JBTreeTraverser<>(root, c ->
      c instanceof java.awt.Container container ? java.util.Arrays.asList(container.getComponents()) : java.util.List.of());
  }

  /** Lays out the component and all its children now. */
  public static void layoutRecursively(java.awt.Component component) {
    if (!(component instanceof java.awt.Container container)) return;
    container.doLayout();
    for (java.awt.Component child : container.getComponents()) layoutRecursively(child);
  }

  /** The color with the given alpha (0..255). */
  public static Color toAlpha(Color color, int alpha) {
    Color base = color != null ? color : Color.BLACK;
    return new Color(base.getRed(), base.getGreen(), base.getBlue(), Math.max(0, Math.min(255, alpha)));
  }
}
