/*
 * Shows a guest modal messages about a session ending or failing, and one balloon notification
 * about following. Each dialog method takes a text from the bundle, or the caller's message when
 * one is given, and passes it to showError or showInfo. These helpers open a dialog with no
 * parent, then run the optional callback.
 */
package com.intellij.cwm.frontend.notifications

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages

/** Dialogs and notifications a guest is shown about its session; a dialog's [onClosed] runs once it is closed. */
object GuestNotifications {
  fun showGuestLimitReachedDialog(onClosed: (() -> Unit)? = null) =
    showError(CodeWithMeCommonBundle.message("guest.limit.reached"), onClosed)

  fun showNoRetriesLeftDialog(onClosed: (() -> Unit)? = null) =
    showError(CodeWithMeCommonBundle.message("guest.no.retries.left"), onClosed)

  /**
   * The caller's message becomes the first parameter of the bundle text.
   */
  fun showSessionNotFoundDialog(message: String, onClosed: (() -> Unit)? = null) =
    showError(CodeWithMeCommonBundle.message("guest.session.not.found", message), onClosed)

  /**
   * Only a null message falls back to the bundle text, so an empty string is shown as it is.
   */
  fun showCwmConnectionDeclinedDialog(message: String?, onClosed: (() -> Unit)? = null) =
    showError(message ?: CodeWithMeCommonBundle.message("guest.connection.declined"), onClosed)

  fun showFreeSessionEndedDialog(onClosed: (() -> Unit)? = null) =
    showInfo(CodeWithMeCommonBundle.message("guest.free.session.ended"), onClosed)

  fun showKickedByHostDialog(onClosed: (() -> Unit)? = null) =
    showInfo(CodeWithMeCommonBundle.message("guest.kicked.by.host"), onClosed)

  fun showSessionEndedByHostDialog(message: String?, onClosed: (() -> Unit)? = null) =
    showInfo(message ?: CodeWithMeCommonBundle.message("guest.session.ended.by.host"), onClosed)

  fun showCwmHostExitingDialog(message: String?, onClosed: (() -> Unit)? = null) =
    showInfo(message ?: CodeWithMeCommonBundle.message("guest.host.exiting"), onClosed)

  /**
   * Shows the caller's text as it is, with no bundle look-up.
   */
  fun showCwmErrorDialog(message: String, onClosed: (() -> Unit)? = null) =
    showError(message, onClosed)

  fun showFollowingStoppedNotification(project: Project) {
    // Unlike the dialogs, this is not modal and belongs to the given project. The group, title and
    // body all come from the bundle, and an unknown key throws before anything is shown.
    Notification(CodeWithMeCommonBundle.message("notification.group"), CodeWithMeCommonBundle.message("following.stopped.title"),
                 CodeWithMeCommonBundle.message("following.stopped"), NotificationType.INFORMATION).notify(project)
  }

  private fun showError(message: String, onClosed: (() -> Unit)?) {
    // The dialog is modal and the call returns only once it is closed, so onClosed runs after the
    // user dismisses it.
    Messages.showErrorDialog(null, message, CodeWithMeCommonBundle.message("guest.error.title"))
    onClosed?.invoke()
  }

  private fun showInfo(message: String, onClosed: (() -> Unit)?) {
    // The title differs from the error dialog's, so a guest can tell an informational ending from
    // a failure.
    Messages.showInfoMessage(null, message, CodeWithMeCommonBundle.message("guest.dialog.title"))
    onClosed?.invoke()
  }
}
