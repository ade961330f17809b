package com.intellij.cwm.plugin.common.users

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.jetbrains.codeWithMe.model.RdUserModel

/** What this user is asked or told about other users' following. */
object UserNotifications {
  /** Runs [onAccept] when this user agrees to follow [user], at once when the request is [force]d. */
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, onAccept: () -> Unit) {
    // A forced request skips the dialog. Otherwise only an explicit Yes accepts, so closing the
    // dialog declines.
    if (force ||
        Messages.showYesNoDialog(project, CodeWithMeCommonBundle.message("following.request", user.name),
                                 CodeWithMeCommonBundle.message("following.request.title"), Messages.getQuestionIcon()) == Messages.YES) {
      onAccept()
    }
  }

  /**
   * Informational only: nothing here changes who is followed.
   */
  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
    Notification(CodeWithMeCommonBundle.message("notification.group"), CodeWithMeCommonBundle.message("following.retarget.title"),
                 CodeWithMeCommonBundle.message("following.retarget", fromUser.name, toUser.name),
                 NotificationType.INFORMATION).notify(project)
  }
}
