// Stand-in for the host platform's API: opens a directory as a project in the running application.
package com.intellij.ide.impl;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import launcher.HostApplication;

import java.nio.file.Files;
import java.nio.file.Path;

public final class ProjectUtil {
  private ProjectUtil() {
  }

  public static Project openOrImport(Path path) {
    Path dir = path.toAbsolutePath().normalize();
    if (!Files.isDirectory(dir)) {
      throw new IllegalArgumentException("Not a directory: " + dir);
    }
    HostApplication application = (HostApplication)ApplicationManager.getApplication();
    for (Project project : application.getProjects()) {
      if (dir.toString().equals(project.getBasePath())) {
        return project;
      }
    }
    Path fileName = dir.getFileName();
    return application.openProject(fileName != null ? fileName.toString() : dir.toString(), dir.toString());
  }
}
