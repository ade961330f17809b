package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.actionSystem.DataKey

// The port forwarding API of the host (the ports themselves and their configurations are in part 009).

/** How a forwarded port is shown to users. */
data class PortPresentation(val name: String?, val description: String?)

/** A port the host suggests forwarding, e.g. one a process started listening on. */
data class Suggestion(val id: java.util.UUID, val suggestedHostPort: Int, val description: String?)

/** What became of a request to forward a port. */
sealed class PortForwardingResult {
  /**
   * The successful result holds the port that was forwarded.
   */
  class Success(val port: ForwardedPort) : PortForwardingResult()

  /**
   * Every failure result has a message built from its port number.
   */
  abstract class Error(val message: String) : PortForwardingResult()

  class PortAlreadyForwarded(val portNumber: Int) : Error("Port $portNumber is already forwarded")

  class CyclicForwardingError(val portNumber: Int) : Error("Forwarding port $portNumber would make a cycle")

  /**
   * validRange is an IntRange, so both of its ends are valid ports.
   */
  class PortOutOfValidRange(val portNumber: Int, val validRange: IntRange) : Error("Port $portNumber is out of the valid range $validRange")

  class DeclinedByUsers(val portNumber: Int) : Error("Forwarding of port $portNumber was declined")
}

/**
 * Carries the port that is already forwarded, so a caller can use it instead of a new one.
 */
class PortAlreadyForwardedException(message: String, val port: ForwardedPort) : IllegalStateException(message)

/** The forwarded ports of the host. */
interface PortForwardingManager {
  fun isPortForwardingEnabled(): Boolean

  fun getPorts(): List<ForwardedPort>

  fun getPorts(label: String): List<ForwardedPort>

  @Deprecated("Please use getPorts() method instead")
  fun getPorts(hostPortNumber: Int): List<ForwardedPort>

  fun removePort(port: ForwardedPort): Boolean
}

object PortForwardingDataKeys {
  @JvmField
  val SUGGESTION: DataKey<Suggestion> = DataKey.create("PortForwardingSuggestion")
}
