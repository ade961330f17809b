// Stand-in for the host platform's API: is told of the mouse events of mirrored windows, from which the host learns which
// window the mouse is over. Nothing in these parts asks that, so the stand-in keeps nothing.
package com.intellij.platform.impl.toolkit;

import java.awt.Window;
import java.awt.event.MouseEvent;

public final class IdeMouseInfoPeer {
  private IdeMouseInfoPeer() {
  }

  public static void processMouseEvent(MouseEvent event, Window window) {
  }
}
