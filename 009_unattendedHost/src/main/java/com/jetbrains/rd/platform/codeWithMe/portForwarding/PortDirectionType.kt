/*
 * Direction of a forwarding, DIRECT or REVERSED, without the scope that TcpForwardingType adds.
 */
package com.jetbrains.rd.platform.codeWithMe.portForwarding

enum class PortDirectionType {
  DIRECT,
  REVERSED,
}
