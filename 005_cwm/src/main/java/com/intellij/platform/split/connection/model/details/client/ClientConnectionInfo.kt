package com.intellij.platform.split.connection.model.details.client

import com.intellij.platform.split.connection.TransportType

/** What the client's side of a connection told about it. */
class ClientConnectionInfo(val transportType: TransportType)
