package com.jetbrains.thinclient.connection

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.protocol.FrontendProtocolInitializer
import com.jetbrains.rdserver.core.SessionProtocol
import com.jetbrains.thinclient.fs.ThinClientVirtualFileManager
import launcher.Launcher
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class ProtocolInitializerTest {
  @Test
  fun `a new protocol serves the client's file system while it lives`() {
    Launcher.loadPlugins()
    val lifetime = LifetimeDefinition()
    val protocol = SessionProtocol("client", lifetime)
    FrontendProtocolInitializer.EP_NAME.extensionList.forEach { it.initialize(protocol) }
    assertSame(protocol, ThinClientVirtualFileManager.getInstance().protocol)
    lifetime.terminate()
    assertNull(ThinClientVirtualFileManager.getInstance().protocol)
  }
}
