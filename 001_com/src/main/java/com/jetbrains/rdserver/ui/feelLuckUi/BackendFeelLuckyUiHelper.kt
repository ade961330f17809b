package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service

/** Marks a UI interaction a client started (e.g. choosing a popup item), while it runs on the host. */
open class FeelLuckyUiMarker

/** The marker of interactions with controls of a client. */
class BeControlsFeelLuckyUiMarker : FeelLuckyUiMarker()

/**
 * Tracks which UI interaction of a client is running on the host, and whether host code may show its own
 * component popups (which the client cannot show) meanwhile.
 */
class BackendFeelLuckyUiHelper {
  private val markers = ThreadLocal<ArrayDeque<FeelLuckyUiMarker>>()
  private val componentPopupsAllowed = ThreadLocal<Boolean>()

  /** The interaction running on this thread, if any. */
  val currentMarker: FeelLuckyUiMarker? get() = markers.get()?.lastOrNull()

  val isComponentPopupAllowed: Boolean get() = componentPopupsAllowed.get() == true

  /** Runs [action] as the interaction [marker]. */
  fun <T> executeWithUiInteractionMarker(marker: FeelLuckyUiMarker, action: () -> T): T {
    val stack = markers.get() ?: ArrayDeque<FeelLuckyUiMarker>().also { markers.set(it) }
    stack.addLast(marker)
    try {
      return action()
    }
    finally {
      stack.removeLast()
    }
  }

  /** Runs [action] as the interaction [marker]; a failure of the action is logged by the caller's handler, not thrown. */
  fun tryExecuteWithUiInteractionMarker(marker: FeelLuckyUiMarker, action: () -> Unit) {
    runCatching { executeWithUiInteractionMarker(marker, action) }.onFailure { LOG.warn(it) }
  }

  /** Runs [action] with host component popups allowed. */
  fun <T> allowComponentPopup(action: () -> T): T {
    val previous = componentPopupsAllowed.get()
    componentPopupsAllowed.set(true)
    try {
      return action()
    }
    finally {
      componentPopupsAllowed.set(previous)
    }
  }

  companion object {
    private val LOG = com.intellij.openapi.diagnostic.Logger.getInstance(BackendFeelLuckyUiHelper::class.java)

    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = session.service()
  }
}
