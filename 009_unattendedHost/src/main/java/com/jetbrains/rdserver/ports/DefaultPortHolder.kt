package com.jetbrains.rdserver.ports

/**
 * Holds the port used when the command line names none.
 */
object DefaultPortHolder {
  // No fixed number is known: the system chooses a free port.
  @JvmField
  val DEFAULT_PORT: PortNumber = FixedPort(0)
}
