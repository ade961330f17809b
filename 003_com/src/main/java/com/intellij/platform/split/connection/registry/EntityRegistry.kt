/*
 * Declares traffic accounting keyed by rd entity id. It offers a root counter, per-entity counters
 * that are found or created by id, byte additions by id, entity locations and registration of
 * wireable entities for a lifetime.
 */
package com.intellij.platform.split.connection.registry

import com.intellij.platform.split.connection.property.metrics.traffic.TrafficCounter
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.IRdWireable
import com.jetbrains.rd.util.lifetime.Lifetime

/** Traffic accounting of protocol entities. */
interface EntityRegistry {
  var mode: CacheMode
  val root: TrafficCounter

  fun findNode(rdId: Long): TrafficCounter?
  fun getOrCreateNode(rdId: Long): TrafficCounter
  fun getNodeIds(): Array<RdId>
  fun getLocation(rdId: Long): String?
  fun addSentBytes(id: Long, numBytes: Long)
  fun addReceivedBytes(id: Long, numBytes: Long)
  fun register(lifetime: Lifetime, entity: IRdWireable)
}
