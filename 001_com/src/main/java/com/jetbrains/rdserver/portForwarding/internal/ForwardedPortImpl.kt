package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation

/** A forwarded port of the host; it stops being valid when removed. */
class ForwardedPortImpl private constructor(
  override val targetPortNumber: Int,
  override val labels: Set<String>,
  override val configuration: PortConfiguration,
  val presentation: PortPresentation,
) : ForwardedPort {
  /**
   * Volatile, so a change is seen by other threads without locking.
   */
  @Volatile
  var isValid: Boolean = true

  /** The port opened on the other side; the same number until a client reports another one. */
  @Volatile
  override var counterpartPortNumber: Int = targetPortNumber

  /**
   * Shows both ends and the configuration's class, for example ForwardedPort(8080 -> 8081,
   * PerClientTcpForwardingConfigurationImpl).
   */
  override fun toString(): String = "ForwardedPort($targetPortNumber -> $counterpartPortNumber, ${configuration.javaClass.simpleName})"

  companion object {
    /**
     * The only way to build a port. A new one starts valid, with its counterpart equal to its
     * target.
     */
    fun create(portNumber: Int, labels: Set<String>, configuration: PortConfiguration, presentation: PortPresentation): ForwardedPortImpl =
      ForwardedPortImpl(portNumber, labels, configuration, presentation)
  }
}
