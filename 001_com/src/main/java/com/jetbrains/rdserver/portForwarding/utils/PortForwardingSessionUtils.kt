package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * A concurrent map, so suggestions may be added and removed from any thread.
 */
object PortForwardingSessionUtils {
  /** The port suggestions shown to clients, by id. */
  val sessionsMap: MutableMap<UUID, Suggestion> = ConcurrentHashMap()
}
