package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/**
 * The thin client's end of the control channel to an unattended host: present ([session]) while this client controls
 * such a host.
 */
class ThinClientUnattendedHostControlHost {
  /** The control session, while there is one. */
  val session: IProperty<ControlSession?> = Property(null)

  /**
   * The chain runs control session, model, host session. Each level may be null, so every step
   * needs a check.
   */
  class ControlSession(val model: ControlModel)

  class ControlModel {
    /** The host's collaboration session, while one runs. */
    val session: IProperty<HostSession?> = Property(null)
  }

  class HostSession {
    /** Asks the host to remove the given user from the session. */
    val kickUser: ISignal<RdUserId> = Signal()
  }

  companion object {
    /**
     * An application service: one instance per process.
     */
    fun getInstance(): ThinClientUnattendedHostControlHost = service()
  }
}
