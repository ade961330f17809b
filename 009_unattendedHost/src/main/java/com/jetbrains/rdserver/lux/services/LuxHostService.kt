package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.components.service
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.util.concurrent.ConcurrentHashMap

/**
 * Application service that finds a mirrored window by id and is told when the welcome frame is held back.
 * Mirroring windows and the welcome frame are host machinery outside this code base: no window is registered, so a
 * look-up finds none, and holding back the welcome frame does nothing here.
 */
class LuxHostService {
  companion object {
    fun getInstance(): LuxHostService = service()
  }

  /**
   * Nothing in this class adds to the map, so getAdapter returns null for every id.
   */
  private val adapters = ConcurrentHashMap<Int, LuxComponentAdapter>()

  fun getAdapter(id: Int): LuxComponentAdapter? = adapters[id]

  fun postponeWelcomeFrameShowing() {
  }
}
