package com.intellij.cwm.host.reporting

import com.jetbrains.codeWithMe.protocol.GuestPeer
import java.util.Collections
import java.util.IdentityHashMap

/** Short anonymous names for guests in reports: the n-th guest seen is `guest-n`, and keeps that name. */
object ClientMonikers {
  private val monikers = Collections.synchronizedMap(IdentityHashMap<GuestPeer, String>())

  /**
   * The size is read and the new name stored under one lock, so two new guests never share a
   * number. Names are never removed, so numbers only grow.
   */
  fun moniker(peer: GuestPeer): String = synchronized(monikers) {
    monikers.getOrPut(peer) { "guest-${monikers.size + 1}" }
  }
}
