package com.jetbrains.rd.platform.codeWithMe.portForwarding

/**
 * How a port is forwarded: a TCP forwarding of some [TcpForwardingType], or a URL exposure.
 */
abstract class PortConfiguration {
  /**
   * Open, so subclasses still match the is-checks in PortConfigurationExt.
   */
  open class TcpForwarding(val type: TcpForwardingType) : PortConfiguration()

  open class UrlExposure(val exposedUrl: String) : PortConfiguration()
}
