package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.components.service
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.util.concurrent.ConcurrentHashMap

/**
 * Application service that keeps the mirrored windows by id and whether the welcome frame is held back.
 */
class LuxHostService {
  companion object {
    fun getInstance(): LuxHostService = service()
  }

  private val adapters = ConcurrentHashMap<Int, LuxComponentAdapter>()

  @Volatile
  var isWelcomeFrameShowingPostponed: Boolean = false
    private set

  fun registerAdapter(id: Int, adapter: LuxComponentAdapter) {
    adapters[id] = adapter
  }

  fun unregisterAdapter(id: Int) {
    adapters.remove(id)
  }

  fun getAdapter(id: Int): LuxComponentAdapter? = adapters[id]

  fun postponeWelcomeFrameShowing() {
    isWelcomeFrameShowingPostponed = true
  }
}
