// Stand-in for the host platform's API: the application's windows.
package com.intellij.openapi.wm;

import java.awt.KeyboardFocusManager;
import java.awt.Window;

public class WindowManager {
  private static final WindowManager INSTANCE = new WindowManager();

  public static WindowManager getInstance() {
    return INSTANCE;
  }

  /** The component that has focus (in the window of [project]), if any. */
  public java.awt.Component getFocusedComponent(com.intellij.openapi.project.Project project) {
    // The project is ignored in this stub; the platform looks only in that project's frame.
    return java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
  }

  public Window getMostRecentFocusedWindow() {
    return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
  }
}
