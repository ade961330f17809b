package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service

/** Marks a UI interaction a client started (e.g. choosing a popup item), while it runs on the host. */
open class FeelLuckyUiMarker

/** The marker of interactions with controls of a client. */
class BeControlsFeelLuckyUiMarker : FeelLuckyUiMarker()

/**
 * Runs UI interactions a client started on the host, and host code that may show its own component popups (which
 * the client cannot show) meanwhile.
 */
class BackendFeelLuckyUiHelper {
  /** Runs [action] as the interaction [marker]. */
  fun <T> executeWithUiInteractionMarker(marker: FeelLuckyUiMarker, action: () -> T): T = action()

  /** Runs [action] as the interaction [marker]; a failure of the action is logged, not thrown. */
  fun tryExecuteWithUiInteractionMarker(marker: FeelLuckyUiMarker, action: () -> Unit) {
    // runCatching catches every Throwable, errors included; the failure is logged as a warning,
    // and the caller gets no signal.
    runCatching { executeWithUiInteractionMarker(marker, action) }.onFailure { LOG.warn(it) }
  }

  /** Runs [action] with host component popups allowed. */
  fun <T> allowComponentPopup(action: () -> T): T = action()

  companion object {
    private val LOG = com.intellij.openapi.diagnostic.Logger.getInstance(BackendFeelLuckyUiHelper::class.java)

    // One helper for each client session, looked up as a service of that session.
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = session.service()
  }
}
