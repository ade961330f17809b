// Stand-in for the host platform's API: the registry of actions by id.
package com.intellij.openapi.actionSystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActionManager {
  // the extended side is the same registry: one instance serves both getInstance() and ActionManagerEx.getInstanceEx()
  private static final ActionManager INSTANCE = new com.intellij.openapi.actionSystem.ex.ActionManagerEx();
  private final Map<String, AnAction> actions = new ConcurrentHashMap<>();

  public static ActionManager getInstance() {
    return INSTANCE;
  }

  public AnAction getAction(String actionId) {
    AnAction registered = actions.get(actionId);
    if (registered != null) return registered;
    // actions declared in the loaded plugin.xml files (<actions><action id=… class=…/>)
    launcher.PluginRegistry registry = launcher.PluginRegistry.getCurrent();
    Object declared = registry == null ? null : registry.getAction(actionId);
    return declared instanceof AnAction ? (AnAction)declared : null;
  }

  /** The id [action] is registered under; null when it is not registered. */
  public String getId(AnAction action) {
    for (Map.Entry<String, AnAction> entry : actions.entrySet()) {
      if (entry.getValue() == action) return entry.getKey();
    }
    return null;
  }

  /** The ids of the actions registered here that start with [idPrefix]. */
  public java.util.List<String> getActionIdList(String idPrefix) {
    java.util.List<String> result = new java.util.ArrayList<>();
    for (String id : actions.keySet()) {
      if (id.startsWith(idPrefix)) result.add(id);
    }
    return result;
  }

  public void registerAction(String actionId, AnAction action) {
    actions.put(actionId, action);
  }
}
