package com.jetbrains.rdserver.ports

/**
 * The port the host listens on for direct connections.
 */
sealed class PortNumber
