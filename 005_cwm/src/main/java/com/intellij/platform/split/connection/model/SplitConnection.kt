package com.intellij.platform.split.connection.model

import com.intellij.platform.split.connection.model.details.client.ClientConnectionInfo
import kotlinx.coroutines.flow.StateFlow

/** One connection between the host and a client. */
interface SplitConnection {
  /** Details of the client's side; null until it has told them. */
  val info: ClientConnectionInfo?

  val state: StateFlow<ConnectionState>
}
