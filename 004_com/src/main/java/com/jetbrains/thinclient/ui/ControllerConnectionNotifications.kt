package com.jetbrains.thinclient.ui

import com.intellij.openapi.application.EDT
import com.intellij.openapi.ui.Messages
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Dialogs that tell the user why the connection to the host ended; [onDismiss] runs once the user closed them. */
object ControllerConnectionNotifications {
  suspend fun showOtherControllerConnectedDialog(onDismiss: () -> Unit) {
    showError(PlatformFrontendSplitBundle.message("connection.declined.OtherControllerLaunched"))
    // Runs only after the dialog is closed.
    onDismiss()
  }

  suspend fun showRemoteDevErrorDialog(errorMessage: String, onDismiss: () -> Unit) {
    showError(errorMessage)
    onDismiss()
  }

  private const val TITLE = "Connection Closed"

  private suspend fun showError(message: String) {
    // The error dialog is modal and shown on the EDT. It returns when the user closes it.
    withContext(Dispatchers.EDT) {
      Messages.showErrorDialog(message, TITLE)
    }
  }
}
