package com.intellij.platform.split.connection.buffered

/** Owner of the buffered connections; names the connection log. */
class ConnectionManager
