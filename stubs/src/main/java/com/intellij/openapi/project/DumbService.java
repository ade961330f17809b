// Stand-in for the host platform's API: whether a project is in dumb mode (indexes being built); what may run then.
package com.intellij.openapi.project;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DumbService {
  private static final Map<Project, DumbService> INSTANCES = new ConcurrentHashMap<>();
  private volatile boolean dumb;

  public static DumbService getInstance(Project project) {
    return INSTANCES.computeIfAbsent(project, p -> new DumbService());
  }

  public void setDumb(boolean dumb) {
    this.dumb = dumb;
  }

  /** Whether [object] may be used now: always in smart mode, in dumb mode only when it is dumb-aware. */
  public boolean isUsableInCurrentContext(Object object) {
    return !dumb || object instanceof DumbAware;
  }
}
