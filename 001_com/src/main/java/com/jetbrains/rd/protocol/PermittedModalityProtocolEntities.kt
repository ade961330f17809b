package com.jetbrains.rd.protocol

import com.intellij.openapi.application.ModalityState
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.IdentityHashMap

/**
 * Protocol entities whose messages may be processed (pumped) while a modal dialog is shown: each is permitted in
 * the modality it was created in, for as long as its lifetime lives.
 */
class PermittedModalityProtocolEntities {
  private val modalities = IdentityHashMap<Any, ModalityState>()

  fun setModalityForPumping(lifetime: Lifetime, entity: Any, modality: ModalityState) {
    if (lifetime.isNotAlive) return
    synchronized(modalities) { modalities[entity] = modality }
    lifetime.onTermination { synchronized(modalities) { modalities.remove(entity) } }
  }

  fun getModality(entity: Any): ModalityState? = synchronized(modalities) { modalities[entity] }

  companion object {
    private val instance = PermittedModalityProtocolEntities()

    @JvmStatic
    fun getInstance(): PermittedModalityProtocolEntities = instance
  }
}
