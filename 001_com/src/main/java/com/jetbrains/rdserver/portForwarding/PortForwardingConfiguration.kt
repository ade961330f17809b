package com.jetbrains.rdserver.portForwarding

/** Limits of port forwarding. */
object PortForwardingConfiguration {
  /** Ports that may be forwarded: the non-privileged ones. */
  @JvmStatic
  val validPortsRange: IntRange = 1024..65535
}
