package com.jetbrains.rdserver.unattendedHost.connection

/**
 * Where the host listens for direct connections: host address and port.
 */
data class UnattendedConnectionDetails(val address: Pair<String, Int>)
