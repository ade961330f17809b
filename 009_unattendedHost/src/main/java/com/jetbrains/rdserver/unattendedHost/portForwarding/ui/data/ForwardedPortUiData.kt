package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.reactive.Property

/**
 * One row of the port-forwarding tab. [remotePortValueProperty] holds the target port as typed,
 * [localPortValueProperty] the counterpart port (or the exposed URL); [forwardedPortProperty] is the
 * forwarded port once it exists.
 */
abstract class ForwardedPortUiData(
  forwardedPort: ForwardedPort?,
  remotePortValue: String,
  localPortValue: String,
) {
  /**
   * Null while the row is typed but no port is forwarded yet.
   */
  val forwardedPortProperty: Property<ForwardedPort?> = Property(forwardedPort)
  val remotePortValueProperty: Property<String> = Property(remotePortValue)
  /**
   * These are declared nullable but always set here, so the safe calls below never skip.
   */
  val localPortValueProperty: Property<String>? = Property(localPortValue)
  val nameProperty: Property<String>? = Property("")
  val descriptionProperty: Property<String>? = Property("")
  val tooltipProperty: Property<String?>? = Property(null)
  val statusProperty: ForwardedPortStatus? = ForwardedPortStatus()
  val isReadOnlyProperty: Property<Boolean> = Property(false)

  val name: String?
    get() = nameProperty?.value

  fun updateStateDependentData(newState: ServerSocketPortState) {
    // Only the state changes; the icon is left as it is.
    statusProperty?.state?.set(newState)
  }
}
