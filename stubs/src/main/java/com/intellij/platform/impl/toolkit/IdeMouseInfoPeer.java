// Stand-in for the host platform's API: which window the mouse is over, as learnt from the mouse events of mirrored windows.
package com.intellij.platform.impl.toolkit;

import java.awt.Window;
import java.awt.event.MouseEvent;

public final class IdeMouseInfoPeer {
  private static volatile Window windowUnderMouse;

  private IdeMouseInfoPeer() {
  }

  public static void processMouseEvent(MouseEvent event, Window window) {
    if (event.getID() == MouseEvent.MOUSE_EXITED) {
      if (windowUnderMouse == window) windowUnderMouse = null;
      return;
    }
    windowUnderMouse = window;
  }

  public static Window getWindowUnderMouse() {
    return windowUnderMouse;
  }
}
