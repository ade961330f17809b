package com.jetbrains.rd.platform.codeWithMe.portForwarding

/**
 * A port forwarded between the host and a client: [targetPortNumber] is the port that connections reach,
 * [counterpartPortNumber] the port opened on the other side.
 */
interface ForwardedPort {
  val configuration: PortConfiguration
  val targetPortNumber: Int
  val counterpartPortNumber: Int
  /**
   * Non-empty labels on a TCP port mark it as forwarded by code, per ForwardedPortUtil.
   */
  val labels: Set<String>
}
