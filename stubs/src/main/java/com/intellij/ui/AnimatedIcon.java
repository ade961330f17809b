// Stand-in for the host platform's API: the busy ("loading") icon.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public class AnimatedIcon implements Icon {
  private final int size;

  protected AnimatedIcon(int size) {
    this.size = size;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    // Draws one still circle, unlike the platform's icon, which animates.
    g.drawOval(x + 1, y + 1, size - 2, size - 2);
  }

  @Override
  public int getIconWidth() {
    return size;
  }

  @Override
  public int getIconHeight() {
    return size;
  }

  public static class Default extends AnimatedIcon {
    public static final AnimatedIcon INSTANCE = new Default();

    public Default() {
      super(16);
    }
  }
}
