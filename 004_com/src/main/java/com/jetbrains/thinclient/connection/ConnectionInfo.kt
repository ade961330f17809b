package com.jetbrains.thinclient.connection

import java.net.URI

/** The target the client connects to. */
data class ConnectionInfo(val uri: URI)
