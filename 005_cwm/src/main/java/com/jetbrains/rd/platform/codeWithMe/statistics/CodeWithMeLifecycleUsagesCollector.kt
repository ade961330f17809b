/*
 * Records session lifecycle events as log lines. Each method of the nested logger formats its
 * arguments into one info message, and every message goes to a single logger. No state besides
 * that logger is kept, so the methods may be called in any order and from any caller.
 */
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.TransportType

/** Usage statistics of collaboration sessions: guests joining and leaving, failed reconnections. */
object CodeWithMeLifecycleUsagesCollector {
  /** Writes each event, with its data, to the log. */
  object CodeWithMeLifecycleLogger {
    /**
     * The logger is named after the outer collector, so all events share one log category.
     */
    private val log = logger<CodeWithMeLifecycleUsagesCollector>()

    fun onCwmGuestConnected(sessionId: String, clientId: ClientId, existingGuests: Int, permissions: List<String>,
                            transportType: TransportType, isRemoteDevHost: Boolean) {
      // The client is logged by its value, and permissions by the list's toString, for example
      // [edit=full, view=read].
      log.info("guest connected: session=$sessionId client=${clientId.value} existingGuests=$existingGuests " +
               "permissions=$permissions transport=$transportType remoteDevHost=$isRemoteDevHost")
    }

    fun onCwmGuestDisconnected(sessionId: String, clientId: ClientId, currentGuests: Int, durationInMinutes: Int) {
      log.info("guest disconnected: session=$sessionId client=${clientId.value} currentGuests=$currentGuests " +
               "durationMinutes=$durationInMinutes")
    }

    /**
     * The ping arguments are untyped and logged by toString, and a null one appears as null.
     */
    fun onReconnectionFailed(host: String?, isGuest: Boolean, retries: Int, pingDirect: Any?, pingUiThread: Any?) {
      log.info("reconnection failed: host=$host guest=$isGuest retries=$retries pingDirect=$pingDirect pingUiThread=$pingUiThread")
    }
  }
}
