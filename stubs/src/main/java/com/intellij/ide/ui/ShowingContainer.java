// Stand-in for the host platform's API: keeps components that are shown elsewhere (e.g. by a client) counted as showing, per project.
package com.intellij.ide.ui;

import com.intellij.openapi.project.Project;
import java.awt.Component;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ShowingContainer {
  private static final ShowingContainer APPLICATION_LEVEL = new ShowingContainer();
  private static final Map<Project, ShowingContainer> BY_PROJECT = new ConcurrentHashMap<>();

  private final Set<Component> components = ConcurrentHashMap.newKeySet();

  public static ShowingContainer getInstance(Project project) {
    return project == null ? APPLICATION_LEVEL : BY_PROJECT.computeIfAbsent(project, p -> new ShowingContainer());
  }

  public void add(Component component) {
    components.add(component);
  }

  public void remove(Component component) {
    components.remove(component);
  }

  public boolean contains(Component component) {
    return components.contains(component);
  }
}
