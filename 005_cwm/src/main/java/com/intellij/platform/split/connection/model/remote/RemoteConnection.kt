package com.intellij.platform.split.connection.model.remote

import com.intellij.platform.split.connection.model.SplitConnection

/** A connection to a client in another process. */
interface RemoteConnection : SplitConnection {
  /**
   * May be null. Check it before reading the peer.
   */
  val endpoint: Endpoint?

  interface Endpoint {
    /** The party at the other end. */
    val peer: Any?
  }
}
