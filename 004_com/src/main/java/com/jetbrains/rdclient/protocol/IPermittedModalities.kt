package com.jetbrains.rdclient.protocol

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.components.service

/** The modalities in which the client keeps processing protocol messages (e.g. while a settings dialog is open). */
interface IPermittedModalities {
  /** Lets the protocol be processed in the current modality too. */
  fun allowPumpProtocolUnderCurrentModality()

  fun isPermitted(modality: ModalityState): Boolean

  companion object {
    @JvmStatic
    fun getInstance(): IPermittedModalities = service()
  }
}

class PermittedModalities : IPermittedModalities {
  /**
   * The non-modal state is permitted from the start, and nothing here removes an entry, so the set
   * only grows.
   */
  private val permitted = mutableSetOf(ModalityState.nonModal())

  override fun allowPumpProtocolUnderCurrentModality() {
    // Guarded by the set's own monitor, as isPermitted is. Adding a state that is already
    // permitted changes nothing.
    synchronized(permitted) { permitted.add(ModalityState.current()) }
  }

  override fun isPermitted(modality: ModalityState): Boolean = synchronized(permitted) { modality in permitted }
}
