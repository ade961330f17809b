/*
 * Gives ForwardedPortsFilter four filters that take the port list explicitly and hand it to the
 * list extensions of the same names, passing the other arguments unchanged.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType

// The filters of ForwardedPortsFilter in the form its callers use: the list of ports as first argument.

internal fun ForwardedPortsFilter.filterBackendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> =
  ports.filterBackendForwardedPorts(portNumber)

/**
 * Same delegation as filterBackendForwardedPorts, to filterFrontendForwardedPorts of the list.
 */
internal fun ForwardedPortsFilter.filterFrontendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> =
  ports.filterFrontendForwardedPorts(portNumber)

/**
 * The direction type comes before the target port number, in the order the list extension takes
 * them.
 */
internal fun ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(
  ports: List<ForwardedPort>,
  portDirectionType: PortDirectionType,
  targetPortNumber: Int,
): List<ForwardedPort> = ports.filterForwardedPortsByTargetPortNumber(portDirectionType, targetPortNumber)

/**
 * As above, but matching on the counterpart port number instead of the target one.
 */
internal fun ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(
  ports: List<ForwardedPort>,
  portDirectionType: PortDirectionType,
  counterpartPortNumber: Int,
): List<ForwardedPort> = ports.filterForwardedPortsByCounterpartPortNumber(portDirectionType, counterpartPortNumber)
