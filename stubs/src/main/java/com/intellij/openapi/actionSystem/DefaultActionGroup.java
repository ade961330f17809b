// Stand-in for the host platform's API: an action group holding a list of actions.
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * add keeps an action that is already in the group, unlike the platform's group, which reports an
 * action added twice.
 */
public class DefaultActionGroup extends ActionGroup {
  private final List<AnAction> actions = new ArrayList<>();

  public DefaultActionGroup(AnAction... actions) {
    addAll(actions);
  }

  public synchronized void add(AnAction action) {
    actions.add(action);
  }

  public synchronized void addAll(AnAction... actions) {
    this.actions.addAll(Arrays.asList(actions));
  }

  public synchronized void removeAll() {
    actions.clear();
  }

  @Override
  public synchronized AnAction[] getChildren(AnActionEvent e) {
    return actions.toArray(new AnAction[0]);
  }
}
