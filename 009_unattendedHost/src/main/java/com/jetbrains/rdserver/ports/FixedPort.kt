package com.jetbrains.rdserver.ports

/**
 * A port given by number; 0 lets the system choose a free port.
 */
data class FixedPort(val port: Int) : PortNumber()
