// Stand-in for the host platform's API: the toolkit's record of the focused window.
package com.intellij.platform.impl.toolkit;

import java.awt.Window;

public class IdeKeyboardFocusManagerPeer {
  private volatile Window currentFocusedWindow;

  public Window getCurrentFocusedWindow() {
    return currentFocusedWindow;
  }

  public void setCurrentFocusedWindow(Window window) {
    currentFocusedWindow = window;
  }
}
