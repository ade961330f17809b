package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort

/**
 * A row for a port forwarded from the host to the client.
 */
class ForwardedDirectPortUiData(
  forwardedPort: ForwardedPort?,
  remotePortValue: String,
  localPortValue: String = "",
) : ForwardedPortUiData(forwardedPort, remotePortValue, localPortValue)
