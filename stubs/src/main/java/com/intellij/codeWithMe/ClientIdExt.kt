// Stand-in for the host platform's API: keeps a client id current inside a coroutine.
package com.intellij.codeWithMe

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

fun ClientId.asContextElement(): CoroutineContext.Element = ClientIdContextElement(this)

private class ClientIdContextElement(private val clientId: ClientId) : ThreadContextElement<ClientId?> {
  companion object Key : CoroutineContext.Key<ClientIdContextElement>

  override val key: CoroutineContext.Key<*> get() = Key

  override fun updateThreadContext(context: CoroutineContext): ClientId? {
    val previous = ClientId.currentOrNull
    ClientId.setCurrent(clientId)
    return previous
  }

  override fun restoreThreadContext(context: CoroutineContext, oldState: ClientId?) {
    ClientId.setCurrent(oldState)
  }
}
