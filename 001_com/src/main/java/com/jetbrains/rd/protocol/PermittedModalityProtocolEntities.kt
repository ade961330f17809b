package com.jetbrains.rd.protocol

import com.intellij.openapi.application.ModalityState
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Protocol entities whose messages may be processed (pumped) while a modal dialog is shown. A plain one: messages are
 * not pumped by modality here (the host tracks no modality), so nothing is kept.
 */
class PermittedModalityProtocolEntities {
  /**
   * Does nothing: lifetime, entity and modality are all ignored.
   */
  fun setModalityForPumping(lifetime: Lifetime, entity: Any, modality: ModalityState) {}

  companion object {
    /**
     * One shared instance, which holds no state.
     */
    private val instance = PermittedModalityProtocolEntities()

    @JvmStatic
    fun getInstance(): PermittedModalityProtocolEntities = instance
  }
}
