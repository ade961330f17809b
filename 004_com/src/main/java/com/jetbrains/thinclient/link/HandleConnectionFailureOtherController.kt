package com.jetbrains.thinclient.link

import com.jetbrains.thinclient.ui.ControllerConnectionNotifications

/**
 * Handles connection failure when another controller has taken control of the remote host.
 *
 * Shows a dialog informing the user that another controller has connected;
 * the dialog's callback terminates the connection loop.
 */
internal class HandleConnectionFailureOtherController(
    private val loop: LinkConnectionLoop,
) {
    suspend fun invokeSuspend() {
        ControllerConnectionNotifications.showOtherControllerConnectedDialog(
            onDismiss = {
                loop.terminate()
            },
        )
    }
}
