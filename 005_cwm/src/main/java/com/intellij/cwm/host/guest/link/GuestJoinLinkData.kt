package com.intellij.cwm.host.guest.link

import com.intellij.cwm.host.reporting.SessionListener
import com.intellij.cwm.plugin.join.JoinLinkData

/** A join link made for guests; its creator may listen to guests joining and leaving. */
class GuestJoinLinkData(val listenerProvider: ListenerProvider?) : JoinLinkData {
  /**
   * Gives its listener on request. Null means no one is listening.
   */
  interface ListenerProvider {
    val listener: SessionListener?
  }
}
