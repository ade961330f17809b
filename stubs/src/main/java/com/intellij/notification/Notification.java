// Stand-in for the host platform's API: a non-modal notification. The host runs unattended, so notify() writes it to
// the log instead of showing a balloon.
package com.intellij.notification;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;

public class Notification {
  private static final Logger LOG = Logger.getInstance(Notification.class);

  private final String groupId;
  private final String title;
  private final String content;
  private final NotificationType type;

  public Notification(String groupId, String title, String content, NotificationType type) {
    this.groupId = groupId;
    this.title = title;
    this.content = content;
    this.type = type;
  }

  public Notification(String groupId, String content, NotificationType type) {
    this(groupId, "", content, type);
  }

  public String getGroupId() {
    return groupId;
  }

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }

  public NotificationType getType() {
    return type;
  }

  /** Shows the notification (for [project], or application-wide when null) unless a router takes it first. */
  public void notify(Project project) {
    for (NotificationRouter router : NotificationRouter.EP_NAME.getExtensionList()) {
      if (router.routeNotification(this, project)) return;
    }
    LOG.info("[" + type + "] " + groupId + ": " + title + ": " + content + (project == null ? "" : " (" + project.getName() + ")"));
    com.intellij.openapi.application.Application application = com.intellij.openapi.application.ApplicationManager.getApplication();
    if (application != null) application.getMessageBus().syncPublisher(Notifications.TOPIC).notify(this);
  }
}
