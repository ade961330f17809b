// Stand-in for the host platform's API: whether a project is in dumb mode (indexes being built); what may run then.
// The stand-in host builds no indexes, so no project is ever in dumb mode.
package com.intellij.openapi.project;

public class DumbService {
  private static final DumbService INSTANCE = new DumbService();

  public static DumbService getInstance(Project project) {
    // One instance, unlike the per-project platform service.
    return INSTANCE;
  }

  /** Whether [object] may be used now: always, as there is no dumb mode. */
  public boolean isUsableInCurrentContext(Object object) {
    return true;
  }
}
