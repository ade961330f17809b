package com.jetbrains.thinclient.lux

import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.F.A.u
import com.intellij.platform.split.connection.F.F.B.B
import com.jetbrains.rd.framework.RdId
import java.util.concurrent.ConcurrentHashMap

/** The client's service of mirrored host panels; [wireStats] counts their traffic when statistics are on. */
class LuxClientService {
  /**
   * Null while statistics are off. Volatile, so other threads see a switch at once.
   */
  @Volatile
  var wireStats: WireStats? = null

  /** Traffic statistics of the mirrored panels, counted as [F] says. */
  class WireStats(private val mode: u) {
    /**
     * One entry per id, created on first request even when first calls run concurrently.
     */
    private val perEntity = ConcurrentHashMap<RdId, B>()

    fun F(): u = mode

    /** The statistics of the entity [id]. */
    fun F(id: RdId): B = perEntity.computeIfAbsent(id) { B() }
  }

  companion object {
    @JvmStatic
    fun getInstance(): LuxClientService = service()
  }
}
