package com.jetbrains.rdserver.unattendedHost.status

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Renews the host's common status while it serves projects; started once.
 */
object UnattendedHostRecentTrackingHelper {
  private val renewalStarted = AtomicBoolean(false)

  val isCommonStatusRenewalStarted: Boolean
    get() = renewalStarted.get()

  fun startCommonStatusRenewal() {
    renewalStarted.set(true)
  }
}
