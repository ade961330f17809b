package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort

/**
 * A row for a port exposed through a URL.
 */
class ForwardedExposedPortUiData(
  forwardedPort: ForwardedPort?,
  remotePortValue: String,
  localPortValue: String = "",
) : ForwardedPortUiData(forwardedPort, remotePortValue, localPortValue)
