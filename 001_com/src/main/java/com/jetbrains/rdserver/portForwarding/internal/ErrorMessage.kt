/*
 * Prefixes of port validation messages; each ends in a space, so the port or result named follows
 * directly.
 */
package com.jetbrains.rdserver.portForwarding.internal

/** Messages of the port validation. */
internal object ErrorMessage {
  const val VALIDATE_PORT_ERROR = "Unknown port configuration: "
  const val VALIDATE_PORT_DEBUG = "Port validation result: "
  const val DIRECT_PORT_REQUIREMENT = "A direct port is expected, got "
  const val REVERSE_PORT_REQUIREMENT = "A reversed port is expected, got "
  const val EXPOSED_PORT_REQUIREMENT = "An exposed port is expected, got "
}
