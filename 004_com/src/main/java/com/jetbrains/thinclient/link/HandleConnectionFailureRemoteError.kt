package com.jetbrains.thinclient.link

import com.jetbrains.thinclient.connection.errors.RemoteDevError
import com.jetbrains.thinclient.ui.ControllerConnectionNotifications

/**
 * Handles connection failures caused by a remote development error.
 *
 * Displays an error dialog with the error's message; the dialog's callback
 * terminates the connection loop.
 */
internal class HandleConnectionFailureRemoteError(
    private val error: RemoteDevError,
    private val loop: LinkConnectionLoop,
) {
    suspend fun invokeSuspend() {
        val remoteErrorMessage = error.errorMessage()
        ControllerConnectionNotifications.showRemoteDevErrorDialog(
            errorMessage = remoteErrorMessage,
            onDismiss = {
                loop.terminate()
            },
        )
    }
}
