// Stand-in for the host platform's API: shows notifications as balloons; the client property that marks a notification's balloon.
package com.intellij.notification.impl;

public final class NotificationsManagerImpl {
  public static final Object NOTIFICATION_BALLOON_FLAG = new Object() {
    @Override
    public String toString() {
      return "NOTIFICATION_BALLOON_FLAG";
    }
  };

  private NotificationsManagerImpl() {
  }
}
