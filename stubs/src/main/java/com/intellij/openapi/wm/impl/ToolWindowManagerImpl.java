// Stand-in for the host platform's API: the tool window manager: registered windows and which one is active.
package com.intellij.openapi.wm.impl;

import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowManager;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ToolWindowManagerImpl extends ToolWindowManager {
  private final Map<String, ToolWindow> windows = new ConcurrentHashMap<>();
  private volatile String activeId;

  public void registerToolWindow(ToolWindow toolWindow) {
    windows.put(toolWindow.getId(), toolWindow);
  }

  @Override
  public ToolWindow getToolWindow(String id) {
    return windows.get(id);
  }

  @Override
  public void unregisterToolWindow(String id) {
    windows.remove(id);
    if (id.equals(activeId)) activeId = null;
  }

  /**
   * Only records the id and runs runnable; nothing is shown or focused and autoFocusContents is
   * ignored, unlike the platform.
   */
  public void activateToolWindow(String id, Runnable runnable, boolean autoFocusContents) {
    activeId = id;
    if (runnable != null) runnable.run();
  }

  public boolean isActiveToolWindow(String id) {
    return id.equals(activeId);
  }

  public void showToolWindow(String id) {
  }

  public void hideToolWindow(String id, boolean hideSide) {
    if (id.equals(activeId)) activeId = null;
  }
}
