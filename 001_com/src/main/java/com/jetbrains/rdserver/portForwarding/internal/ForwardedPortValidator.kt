/*
 * Checks whether a forwarded port can be added next to an existing list of ports. It returns a
 * PortForwardingResult that describes the first problem found, or null when the port is
 * acceptable. validatePort picks a check by configuration kind: global and per-client direct ports
 * use the direct check, per-client reversed ports use the reverse check, and exposed ports get
 * only the range check. The direct and reverse checks run range, then duplicate, then cycle, and
 * stop at the first failure. Apart from its logger the object holds no state, so the list passed
 * in is the only context.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

object ForwardedPortValidator {

  private val logger: Logger = Logger.getInstance(ForwardedPortValidator::class.java)

    /**
     * A null result means the port passed. A configuration that matches none of the four kinds
     * throws IllegalStateException through error instead of returning a result.
     */
    fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort): PortForwardingResult? {
        return when {
            port.configuration.isGlobalForwardedPort() || port.configuration.isPerClientDirectForwardedPort() -> {
                validateDirectPort(ports,
                                   port)
            }
            port.configuration.isPerClientReversedForwardedPort() -> {
                validateReversePort(ports,
                                    port)
            }
            port.configuration.isExposedPort() -> {
                validateExposedPort(port)
            }
            else -> error("${ErrorMessage.VALIDATE_PORT_ERROR}${port.configuration::class.simpleName}")
        }.also {
            // This runs for every branch that returns, so a null result is logged too.
            if (logger.isDebugEnabled) logger.debug(ErrorMessage.VALIDATE_PORT_DEBUG + it, null)
        }
    }

  /**
   * Returns PortOutOfValidRange carrying both the rejected number and the configured range, so
   * callers can report the allowed bounds.
   */
  fun validatePortInRange(portNumber: Int): PortForwardingResult? {
    if (portNumber !in PortForwardingConfiguration.validPortsRange)
      return PortForwardingResult.PortOutOfValidRange(
        portNumber, PortForwardingConfiguration.validPortsRange)
    return null
  }

  private fun validateDirectPort(
    ports: List<ForwardedPort>,
    forwardedPort: ForwardedPort
  ): PortForwardingResult? {
    val configuration = forwardedPort.configuration
    // Throws IllegalArgumentException if called with a port of the wrong kind. This holds even
    // though validatePort has already dispatched on the same predicates.
    require(configuration.isGlobalForwardedPort() || configuration.isPerClientDirectForwardedPort()) { ErrorMessage.DIRECT_PORT_REQUIREMENT + configuration.javaClass.simpleName }
    val portNumber = forwardedPort.targetPortNumber
    // The range check comes first, so an out-of-range number is never reported as a duplicate or a
    // cycle.
    validatePortInRange(portNumber)?.let {
      return it
    }
    // Any port the backend filter returns for the same target number makes this request a
    // duplicate, and the cycle check is skipped.
    val sameDirectPorts = ForwardedPortsFilter.filterBackendForwardedPorts(ports,
                                                                           portNumber)
    if (sameDirectPorts.isNotEmpty()) {
      return PortForwardingResult.PortAlreadyForwarded(
        portNumber)
    }
    // This looks for an existing reversed port that mirrors a direct port on this number.
    if (isBackendCyclicForwarding(ports, portNumber)) {
      return PortForwardingResult.CyclicForwardingError(
              portNumber
      )
    }
    return null
  }

  private fun validateReversePort(
    ports: List<ForwardedPort>,
    forwardedPort: ForwardedPort
  ): PortForwardingResult? {
    val configuration = forwardedPort.configuration
    require(configuration.isPerClientReversedForwardedPort()) { ErrorMessage.REVERSE_PORT_REQUIREMENT + configuration.javaClass.simpleName }
    val portNumber = forwardedPort.targetPortNumber
    validatePortInRange(portNumber)?.let {
      return it
    }
    // This is the reverse-side twin of the duplicate check, and it uses the frontend filter
    // instead.
    val sameReversePorts = ForwardedPortsFilter.filterFrontendForwardedPorts(ports,
                                                                             portNumber)
    if (sameReversePorts.isNotEmpty())
      return PortForwardingResult.PortAlreadyForwarded(
        portNumber)
    if (isFrontendCyclicForwarding(ports, portNumber))
      return PortForwardingResult.CyclicForwardingError(
        portNumber)
    return null
  }

  private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
    val configuration = forwardedPort.configuration
    require(configuration.isExposedPort()) { ErrorMessage.EXPOSED_PORT_REQUIREMENT + configuration::class.simpleName }
    return validatePortInRange(forwardedPort.targetPortNumber)
  }

  /**
   * True when either the backend-side search or the frontend-side search finds a mirrored pair for
   * the number.
   */
  private fun isCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    return isBackendCyclicForwarding(ports, portNumber) || isFrontendCyclicForwarding(
      ports, portNumber)
  }

  /**
   * Collects direct ports targeting portNumber and reversed ports whose counterpart is portNumber.
   * It returns false as soon as either set is empty and otherwise tests every pair.
   */
  private fun isBackendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    val backendPorts = ForwardedPortsFilter
      .filterForwardedPortsByTargetPortNumber(ports,
                                              PortDirectionType.DIRECT,
                                              portNumber)
    if (backendPorts.isEmpty()) return false
    val frontendPorts = ForwardedPortsFilter
      .filterForwardedPortsByCounterpartPortNumber(ports,
                                                   PortDirectionType.REVERSED,
                                                   portNumber)
    if (frontendPorts.isEmpty()) return false
    return backendPorts.any { directPort ->
      frontendPorts.any { reversePort ->
        isPortsCauseCyclicForwarding(directPort, reversePort)
      }
    }
  }

  /**
   * This mirrors the backend search with the roles swapped: direct ports are matched by
   * counterpart and reversed ports by target.
   */
  private fun isFrontendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    val backendPorts = ForwardedPortsFilter
      .filterForwardedPortsByCounterpartPortNumber(ports,
                                                   PortDirectionType.DIRECT,
                                                   portNumber)
    if (backendPorts.isEmpty()) return false
    val frontendPorts = ForwardedPortsFilter
      .filterForwardedPortsByTargetPortNumber(ports,
                                              PortDirectionType.REVERSED,
                                              portNumber)
    if (frontendPorts.isEmpty()) return false
    return backendPorts.any { directPort ->
      frontendPorts.any { reversePort ->
        isPortsCauseCyclicForwarding(directPort, reversePort)
      }
    }
  }

  private fun isPortsCauseCyclicForwarding(
    directPort: ForwardedPort,
    reversePort: ForwardedPort): Boolean {
    // Both ends must cross-match. A direct port with target 8080 and counterpart 9090 forms a
    // cycle with a reversed port whose target is 9090 and counterpart is 8080. If that reversed
    // port's counterpart were 8081, there would be no cycle.
    return directPort.targetPortNumber == reversePort.counterpartPortNumber
           && directPort.counterpartPortNumber == reversePort.targetPortNumber
  }
}
