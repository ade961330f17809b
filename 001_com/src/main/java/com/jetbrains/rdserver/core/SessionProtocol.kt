package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.RName
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.WeakHashMap

/**
 * The protocol that carries the models of one client session. The models are in-process: the client's side sets
 * handlers on calls and advises signals of the same model objects.
 */
class SessionProtocol(val name: String, override val lifetime: Lifetime) : IProtocol {
  override val location: RName = RName(null, name)

  override fun toString(): String = "SessionProtocol($name)"
}

/**
 * Weak keys: an entry goes away once its session is no longer referenced elsewhere, with no
 * explicit removal.
 */
private val protocols = WeakHashMap<ClientAppSession, SessionProtocol>()
private val solutions = WeakHashMap<ClientProjectSession, Solution>()

/** The protocol of the client of this session; it lives until the session is disposed. */
val ClientAppSession.protocol: IProtocol
  get() = synchronized(protocols) {
    // Locked because WeakHashMap is not thread-safe. The protocol is made once per session, and
    // later calls return the same one.
    protocols.getOrPut(this) {
      val definition = LifetimeDefinition()
      // A session that is already disposed gets a lifetime that is terminated at once. Otherwise
      // the lifetime ends with the session.
      if (isDisposed) definition.terminate() else Disposer.register(this) { definition.terminate() }
      // Named by the client id, which also becomes its location.
      SessionProtocol(clientId.value, definition.lifetime)
    }
  }

/** The solution model of the client of this project session. */
val ClientProjectSession.protocolModel: Solution
  get() = synchronized(solutions) { solutions.getOrPut(this) { Solution(project.name) } }
