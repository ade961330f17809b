// Stand-in for the host platform's API: the toolkit's record of the focused window and focus owner.
package com.intellij.platform.impl.toolkit;

import java.awt.Component;
import java.awt.Window;

public class IdeKeyboardFocusManagerPeer {
  private volatile Window currentFocusedWindow;
  private volatile Component currentFocusOwner;

  public Window getCurrentFocusedWindow() {
    return currentFocusedWindow;
  }

  public void setCurrentFocusedWindow(Window window) {
    currentFocusedWindow = window;
  }

  public Component getCurrentFocusOwner() {
    return currentFocusOwner;
  }

  public void setCurrentFocusOwner(Component component) {
    currentFocusOwner = component;
  }
}
