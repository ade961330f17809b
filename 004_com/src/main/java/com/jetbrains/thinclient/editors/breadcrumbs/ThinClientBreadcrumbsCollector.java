package com.jetbrains.thinclient.editors.breadcrumbs;

import com.intellij.openapi.project.Project;

/** Collects the breadcrumbs of the client's editors from the host (only its crumb type is used here). */
public final class ThinClientBreadcrumbsCollector {
  /** A crumb the host computed for an editor of [project]. */
  public static final class RdCrumb {
    private final Project project;

    public RdCrumb(Project project) {
      this.project = project;
    }

    public Project getProject() {
      return project;
    }
  }
}
