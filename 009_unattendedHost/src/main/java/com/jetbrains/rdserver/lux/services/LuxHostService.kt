package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.components.service
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.util.concurrent.ConcurrentHashMap

/**
 * Application service that finds a mirrored window by id and records whether the welcome frame is held back.
 * Mirroring windows is host machinery outside this code base: no window is registered, so a look-up finds none.
 */
class LuxHostService {
  companion object {
    fun getInstance(): LuxHostService = service()
  }

  private val adapters = ConcurrentHashMap<Int, LuxComponentAdapter>()

  @Volatile
  var isWelcomeFrameShowingPostponed: Boolean = false
    private set

  fun getAdapter(id: Int): LuxComponentAdapter? = adapters[id]

  fun postponeWelcomeFrameShowing() {
    isWelcomeFrameShowingPostponed = true
  }
}
