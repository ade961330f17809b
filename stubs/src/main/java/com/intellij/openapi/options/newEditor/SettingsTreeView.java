// Stand-in for the host platform's API: the tree of settings pages; the project a page belongs to.
package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.project.Project;

public final class SettingsTreeView {
  private SettingsTreeView() {
  }

  /** The project of [configurable] (a page of project settings); else [project]. */
  public static Project prepareProject(Project project, Configurable configurable) {
    return configurable instanceof ProjectConfigurable ? ((ProjectConfigurable)configurable).getProject() : project;
  }

  /** A settings page of one project. */
  public interface ProjectConfigurable {
    Project getProject();
  }
}
