package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.getOrCreateModelExtension

// The client's sessions and the protocol each has to the host.

private val PROTOCOL = Key.create<IProtocol>("frontend.session.protocol")

/** Makes [protocol] this session's protocol to the host while the protocol's lifetime lives. */
fun ClientAppSession.bindProtocol(protocol: IProtocol) {
  // Replaces any protocol bound to this session before.
  putUserData(PROTOCOL, protocol)
  // Clears only when still bound to this protocol, so a newer protocol is not removed when an
  // older one ends.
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
