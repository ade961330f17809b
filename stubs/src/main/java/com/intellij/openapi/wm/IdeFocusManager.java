// Stand-in for the host platform's API: focus of the IDE's windows.
package com.intellij.openapi.wm;

import java.awt.KeyboardFocusManager;
import java.awt.Window;

public class IdeFocusManager {
  private static final IdeFocusManager GLOBAL = new IdeFocusManager();

  public static IdeFocusManager getGlobalInstance() {
    return GLOBAL;
  }

  /** The window that had focus last. */
  public Window getLastFocusedIdeWindow() {
    // Gives null in this stub when no window of this application is active, unlike the platform,
    // which remembers the last one.
    return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
  }
}
