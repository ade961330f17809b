package com.intellij.platform.split.connection.network.turn

/** The TURN server refused a request or answered without what it must carry. */
class TurnError(message: String) : Exception(message)
