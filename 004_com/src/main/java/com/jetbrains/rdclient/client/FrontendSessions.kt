package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.getOrCreateModelExtension
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.rdclient.protocol.FrontendProtocolInitializer

// The client's sessions and the protocol each has to the host.

private val PROTOCOL = Key.create<IProtocol>("frontend.session.protocol")

/**
 * Connects this session to the host through [protocol] (until the protocol's lifetime ends): the protocol
 * initializers run on the protocol, then the session listeners are told.
 */
fun ClientAppSession.initializeFrontendSession(protocol: IProtocol) {
  bindProtocol(protocol)
  for (initializer in FrontendProtocolInitializer.EP_NAME.extensionList) initializer.initialize(protocol)
  for (listener in ClientSessionListener.EP_NAME.extensionList) listener.appSessionInitialized(protocol.lifetime, this)
}

/** Makes [protocol] this session's protocol to the host while the protocol's lifetime lives. */
fun ClientAppSession.bindProtocol(protocol: IProtocol) {
  putUserData(PROTOCOL, protocol)
  protocol.lifetime.onTermination { if (getUserData(PROTOCOL) === protocol) putUserData(PROTOCOL, null) }
}

/** The protocol of this session to the host. */
fun ClientAppSession.getProtocol(): IProtocol = getUserData(PROTOCOL) ?: throw IllegalStateException("$this is not connected to a host")

/** This project's session of the current client. */
fun Project.getFrontendProjectSession(): ClientProjectSession =
  ClientSessionsUtil.getCurrentSession(this) ?: throw IllegalStateException("$this has no session of the current client")

/** The project's protocol model (its solution), on the protocol of the session's client. */
fun ClientProjectSession.getProtocolModel(): Solution =
  getOrCreateModelExtension(appSession.getProtocol(), Solution::class.java) { Solution(project.name) }
