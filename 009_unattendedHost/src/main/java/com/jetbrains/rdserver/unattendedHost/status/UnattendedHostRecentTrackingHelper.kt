package com.jetbrains.rdserver.unattendedHost.status

/**
 * Renewal of the host's common status while it serves projects; the status lives outside these parts, so starting the
 * renewal does nothing here.
 */
object UnattendedHostRecentTrackingHelper {
  /**
   * Does nothing, so it may be called any number of times.
   */
  fun startCommonStatusRenewal() {
  }
}
