/*
 * Per-client TCP forwarding configurations: both carry the asking client's attributes and differ
 * only in the forwarding type passed to the base, direct or reversed.
 */
package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.TcpForwardingType

/** What a client asked of a per-client forwarding. */
data class PerClientForwardingAttributes(val clientId: ClientId, val preferredPortNumber: Int)

/**
 * attributes keep which client asked and the port number it prefers.
 */
class PerClientTcpForwardingConfigurationImpl(val attributes: PerClientForwardingAttributes)
  : PortConfiguration.TcpForwarding(TcpForwardingType.PER_CLIENT_DIRECT)

class PerClientTcpReversedForwardingConfigurationImpl(val attributes: PerClientForwardingAttributes)
  : PortConfiguration.TcpForwarding(TcpForwardingType.PER_CLIENT_REVERSED)
