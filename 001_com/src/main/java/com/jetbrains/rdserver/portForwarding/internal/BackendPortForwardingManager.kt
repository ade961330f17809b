package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.TcpForwardingType

/** The host's port forwarding manager (application service). */
class BackendPortForwardingManager : PortForwardingManagerImpl() {
  /** Forwards the host's [portNumber] for all clients. */
  @RequiresEdt
  fun forwardPort(portNumber: Int, presentation: PortPresentation): PortForwardingResult =
    createDirectPort(portNumber, PortConfiguration.TcpForwarding(TcpForwardingType.GLOBAL), presentation)
}
