package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort

/**
 * A row for a port forwarded from the client to the host.
 */
class ForwardedReversePortUiData(
  forwardedPort: ForwardedPort?,
  remotePortValue: String,
  localPortValue: String = "",
) : ForwardedPortUiData(forwardedPort, remotePortValue, localPortValue)
