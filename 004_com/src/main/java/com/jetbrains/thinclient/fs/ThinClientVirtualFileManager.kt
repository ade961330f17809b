package com.jetbrains.thinclient.fs

import com.intellij.openapi.components.service
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime

/** The client's file system of the host's files: served over the protocol it was initialised with, while that lives. */
class ThinClientVirtualFileManager {
  @Volatile
  var protocol: IProtocol? = null
    private set

  fun initialize(lifetime: Lifetime, protocol: IProtocol) {
    if (!lifetime.onTerminationIfAlive { if (this.protocol === protocol) this.protocol = null }) return
    this.protocol = protocol
  }

  companion object {
    @JvmStatic
    fun getInstance(): ThinClientVirtualFileManager = service()
  }
}
