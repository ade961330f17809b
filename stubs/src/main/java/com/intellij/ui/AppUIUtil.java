// Stand-in for the host platform's API: the application icon (a plain square of the requested size here).
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public final class AppUIUtil {
  private AppUIUtil() {
  }

  public static Icon loadApplicationIcon(ScaleContext context, int size) {
    return new Icon() {
      @Override
      public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(Color.GRAY);
        g.fillRect(x, y, size, size);
      }

      @Override
      public int getIconWidth() {
        return size;
      }

      @Override
      public int getIconHeight() {
        return size;
      }
    };
  }

  public static void invokeOnEdt(Runnable runnable) {
    com.intellij.util.ui.UIUtil.invokeLaterIfNeeded(runnable);
  }

  /** The fractional metrics hint value the UI paints text with. */
  public static Object getAdjustedFractionalMetricsValue() {
    return Boolean.getBoolean("ui.fractional.metrics") ? java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_ON
                                                        : java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF;
  }
}
