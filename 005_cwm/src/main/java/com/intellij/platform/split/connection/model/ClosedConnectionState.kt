package com.intellij.platform.split.connection.model

/** The connection has been closed on purpose (not lost). */
class ClosedConnectionState : ConnectionState
