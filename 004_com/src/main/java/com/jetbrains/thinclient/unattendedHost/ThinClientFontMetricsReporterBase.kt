package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.RemoteControlSession
import java.awt.Graphics2D

/** Tells the host, within a remote control session, the client's font metrics so that host text fits the client. */
interface ThinClientFontMetricsReporterBase {
  /**
   * Reporting for this session lasts until the lifetime ends.
   */
  fun initialize(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, session: RemoteControlSession)

  /** Text painted with [g] did not fit: the metrics of its font are sent if they were not yet. */
  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)

  companion object {
    // One application-wide service.
    @JvmStatic
    fun getInstance(): ThinClientFontMetricsReporterBase = service()
  }
}
