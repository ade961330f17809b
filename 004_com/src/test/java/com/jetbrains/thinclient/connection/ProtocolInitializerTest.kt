/*
 * Checks that after plug-ins load exactly one frontend protocol initializer is registered, that it
 * is this module's ProtocolInitializer, and that initializing a new session protocol does not
 * throw.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.protocol.FrontendProtocolInitializer
import com.jetbrains.rdserver.core.SessionProtocol
import launcher.Launcher
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ProtocolInitializerTest {
  @Test
  fun `the client's initializer sets up its file system for a new protocol`() {
    Launcher.loadPlugins()
    // single fails if none or several are registered.
    val initializer = FrontendProtocolInitializer.EP_NAME.extensionList.single()
    assertTrue(initializer is ProtocolInitializer)
    initializer.initialize(SessionProtocol("client", LifetimeDefinition()))
  }
}
