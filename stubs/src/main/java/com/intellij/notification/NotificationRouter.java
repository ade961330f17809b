// Stand-in for the host platform's API: may take a notification and show it elsewhere (extension point notificationRouter).
package com.intellij.notification;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;

public interface NotificationRouter {
  ExtensionPointName<NotificationRouter> EP_NAME = new ExtensionPointName<>("com.intellij.notificationRouter");

  /** True when this router took the notification. */
  boolean routeNotification(Notification notification, Project project);
}
