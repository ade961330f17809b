package com.jetbrains.rdserver.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.model.SplitConnection
import com.intellij.platform.split.connection.model.details.client.ClientConnectionInfo

/** The host's view of the connections of its clients. */
interface HostConnectionManager {
  /**
   * Look-up of the connected clients by client id.
   */
  val clients: Clients

  /** Metrics the client reported when it connected over [connection]. */
  fun metricsFor(connection: ClientConnectionInfo): ConnectionMetrics

  interface Clients {
    /** The connected client [clientId]; throws when there is none. */
    fun getClient(clientId: ClientId): Client
  }

  /**
   * A connected client; its connection model holds the split connection the client talks over.
   */
  interface Client {
    val connectionModel: ConnectionModel
  }

  interface ConnectionModel {
    val connection: SplitConnection
  }

  interface ConnectionMetrics {
    val anonymizedInstallId: String
  }
}
