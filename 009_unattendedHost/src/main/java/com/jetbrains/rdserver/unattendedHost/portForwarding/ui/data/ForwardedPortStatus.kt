package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/**
 * Status shown for a port in the port-forwarding tab: its icon and the last reported socket state.
 */
class ForwardedPortStatus {
  /**
   * Both stay null until an icon or socket state is first set.
   */
  val icon: Property<Icon?> = Property(null)
  val state: Property<ServerSocketPortState?> = Property(null)
}
