// Stand-in for the host platform's API: an icon painted from several layers with offsets.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public class LayeredIcon implements Icon {
  private final Icon[] icons;
  private final int[] xShifts;
  private final int[] yShifts;

  public LayeredIcon(int layerCount) {
    icons = new Icon[layerCount];
    xShifts = new int[layerCount];
    yShifts = new int[layerCount];
  }

  public void setIcon(Icon icon, int layer, int hShift, int vShift) {
    icons[layer] = icon;
    xShifts[layer] = hShift;
    yShifts[layer] = vShift;
  }

  public void setIcon(Icon icon, int layer, int shift) {
    setIcon(icon, layer, shift, shift);
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    for (int i = 0; i < icons.length; i++) {
      if (icons[i] != null) icons[i].paintIcon(c, g, x + xShifts[i], y + yShifts[i]);
    }
  }

  @Override
  public int getIconWidth() {
    int width = 0;
    for (int i = 0; i < icons.length; i++) if (icons[i] != null) width = Math.max(width, xShifts[i] + icons[i].getIconWidth());
    return width;
  }

  @Override
  public int getIconHeight() {
    int height = 0;
    for (int i = 0; i < icons.length; i++) if (icons[i] != null) height = Math.max(height, yShifts[i] + icons[i].getIconHeight());
    return height;
  }
}
