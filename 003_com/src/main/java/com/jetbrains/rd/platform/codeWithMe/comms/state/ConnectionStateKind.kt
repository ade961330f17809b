/*
 * Closed set of connection states; NotConnected and Connecting are singletons, while Declined and
 * Terminated carry data.
 */
package com.jetbrains.rd.platform.codeWithMe.comms.state

import com.intellij.platform.split.connection.ConnectionDeclineReason

/** State of a connection, published through a connection state holder. */
sealed class ConnectionStateKind {
  object NotConnected : ConnectionStateKind()
  object Connecting : ConnectionStateKind()
  /**
   * Connected, Faulted and Closed define no equals, so two instances never compare equal; test
   * them with is, not ==.
   */
  class Connected : ConnectionStateKind()
  class Faulted : ConnectionStateKind()
  class Closed : ConnectionStateKind()
  data class Declined(val reason: ConnectionDeclineReason) : ConnectionStateKind()
  /**
   * message may be null, while exitCode is always present.
   */
  data class Terminated(val exitCode: Int, val message: String?) : ConnectionStateKind()
}
