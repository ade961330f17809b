package com.jetbrains.rd.platform.codeWithMe.portForwarding

/**
 * Scope and direction of a TCP forwarding: for all clients, or per client from host to client or back.
 */
enum class TcpForwardingType {
  /**
   * GLOBAL carries no direction; only the per-client kinds name one.
   */
  GLOBAL,
  PER_CLIENT_DIRECT,
  PER_CLIENT_REVERSED,
}
