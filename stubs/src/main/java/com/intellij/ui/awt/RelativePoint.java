// Stand-in for the host platform's API: a point given relative to a component.
package com.intellij.ui.awt;

import java.awt.Component;
import java.awt.Point;
import javax.swing.SwingUtilities;

public class RelativePoint {
  private final Component component;
  private final Point point;

  public RelativePoint(Component component, Point point) {
    this.component = component;
    this.point = point;
  }

  public Component getComponent() {
    return component;
  }

  public Point getPoint() {
    return new Point(point);
  }

  public Component getOriginalComponent() {
    return component;
  }

  public Point getOriginalPoint() {
    return new Point(point);
  }

  public Point getScreenPoint() {
    Point result = new Point(point);
    if (component.isShowing()) SwingUtilities.convertPointToScreen(result, component);
    return result;
  }

  @Override
  public String toString() {
    return point.x + "," + point.y + " on " + component;
  }
}
