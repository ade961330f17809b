// Stand-in for the host platform's API: the registry of actions by id.
package com.intellij.openapi.actionSystem;

public class ActionManager {
  // the extended side is the same registry: one instance serves both getInstance() and ActionManagerEx.getInstanceEx()
  private static final ActionManager INSTANCE = new com.intellij.openapi.actionSystem.ex.ActionManagerEx();

  public static ActionManager getInstance() {
    return INSTANCE;
  }

  public AnAction getAction(String actionId) {
    // actions declared in the loaded plugin.xml files (<actions><action id=… class=…/>)
    launcher.PluginRegistry registry = launcher.PluginRegistry.getCurrent();
    Object declared = registry == null ? null : registry.getAction(actionId);
    return declared instanceof AnAction ? (AnAction)declared : null;
  }

  /** The id [action] is declared under in the loaded plugin.xml files; null when it is not declared. */
  public String getId(AnAction action) {
    launcher.PluginRegistry registry = launcher.PluginRegistry.getCurrent();
    return registry == null ? null : registry.actionId(action);
  }

  /** The ids of the actions declared in the loaded plugin.xml files that start with [idPrefix]. */
  public java.util.List<String> getActionIdList(String idPrefix) {
    java.util.List<String> result = new java.util.ArrayList<>();
    launcher.PluginRegistry registry = launcher.PluginRegistry.getCurrent();
    if (registry != null) {
      for (String id : registry.getActions().keySet()) {
        if (id.startsWith(idPrefix)) result.add(id);
      }
    }
    return result;
  }
}
