// Stand-in for the host platform's API: where the mouse is, as learnt from the mouse events of mirrored windows.
package com.intellij.platform.impl.toolkit;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;

public final class IdeMouseInfoPeer {
  private static volatile Window windowUnderMouse;
  private static volatile Point lastPoint;

  private IdeMouseInfoPeer() {
  }

  public static void processMouseEvent(MouseEvent event, Window window) {
    if (event.getID() == MouseEvent.MOUSE_EXITED) {
      if (windowUnderMouse == window) windowUnderMouse = null;
      return;
    }
    windowUnderMouse = window;
    lastPoint = event.getPoint();
  }

  public static Window getWindowUnderMouse() {
    return windowUnderMouse;
  }

  public static Point getLastPoint() {
    return lastPoint;
  }
}
