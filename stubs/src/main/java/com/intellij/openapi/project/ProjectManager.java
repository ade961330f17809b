// Stand-in for the host platform's API: the projects the host (launcher.HostApplication) has open.
package com.intellij.openapi.project;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import launcher.HostApplication;

public class ProjectManager {
  private static final ProjectManager INSTANCE = new ProjectManager();

  public static ProjectManager getInstance() {
    return INSTANCE;
  }

  public Project[] getOpenProjects() {
    Application application = ApplicationManager.getApplication();
    if (application instanceof HostApplication host) return host.getProjects().toArray(new Project[0]);
    return new Project[0];
  }
}
