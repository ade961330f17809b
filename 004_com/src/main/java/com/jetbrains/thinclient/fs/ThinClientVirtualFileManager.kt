package com.jetbrains.thinclient.fs

import com.intellij.openapi.components.service
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime

/** The client's file system of the host's files, served over a protocol while it lives: here it serves no files. */
class ThinClientVirtualFileManager {
  fun initialize(lifetime: Lifetime, protocol: IProtocol) {}

  companion object {
    /**
     * One instance for the application, shared by every protocol passed to initialize.
     */
    @JvmStatic
    fun getInstance(): ThinClientVirtualFileManager = service()
  }
}
