// Stand-in for the host platform's API: usage statistics of toolbar clicks (counted per action class and place).
package com.intellij.internal.statistic.collectors.fus.ui.persistence;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.DataContext;
import java.awt.event.InputEvent;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ToolbarClicksCollector {
  private static final Map<String, Integer> CLICKS = new ConcurrentHashMap<>();

  private ToolbarClicksCollector() {
  }

  public static void record(AnAction action, String place, InputEvent event, DataContext dataContext) {
    CLICKS.merge(action.getClass().getName() + "@" + place, 1, Integer::sum);
  }

  public static int count(Class<? extends AnAction> actionClass, String place) {
    return CLICKS.getOrDefault(actionClass.getName() + "@" + place, 0);
  }
}
