/*
 * Predicates on a PortConfiguration's kind: the three TCP checks also compare the forwarding type,
 * and the last one matches any URL exposure.
 */
package com.jetbrains.rd.platform.codeWithMe.portForwarding

/**
 * False for a UrlExposure.
 */
fun PortConfiguration.isGlobalForwardedPort(): Boolean =
  this is PortConfiguration.TcpForwarding && type == TcpForwardingType.GLOBAL

fun PortConfiguration.isPerClientDirectForwardedPort(): Boolean =
  this is PortConfiguration.TcpForwarding && type == TcpForwardingType.PER_CLIENT_DIRECT

fun PortConfiguration.isPerClientReversedForwardedPort(): Boolean =
  this is PortConfiguration.TcpForwarding && type == TcpForwardingType.PER_CLIENT_REVERSED

fun PortConfiguration.isExposedPort(): Boolean = this is PortConfiguration.UrlExposure
