package com.jetbrains.rdclient.protocol

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.framework.IProtocol

/** Sets up the client's side of a new protocol to the host (registered as an extension; run when a session starts). */
interface FrontendProtocolInitializer {
  fun initialize(protocol: IProtocol)

  companion object {
    // JvmField exposes the name to Java as a static field, not through a getter.
    @JvmField
    val EP_NAME: ExtensionPointName<FrontendProtocolInitializer> = ExtensionPointName("com.intellij.rdclient.protocolInitializer")
  }
}
