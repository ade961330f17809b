// Stand-in for the host platform's API: identity of a connected client; `current` is the client the
// running code works for (thread-bound, the local client by default).
package com.intellij.codeWithMe

class ClientId(val value: String) {
  override fun equals(other: Any?): Boolean = other is ClientId && other.value == value
  override fun hashCode(): Int = value.hashCode()
  override fun toString(): String = "ClientId($value)"

  companion object {
    private val currentId = ThreadLocal<ClientId?>()

    @JvmStatic
    val localId: ClientId = ClientId("Host")

    @JvmStatic
    val currentOrNull: ClientId? get() = currentId.get()

    @JvmStatic
    val current: ClientId get() = currentOrNull ?: localId

    @JvmStatic
    val isCurrentlyUnderLocalId: Boolean get() = current == localId

    internal fun setCurrent(clientId: ClientId?) = currentId.set(clientId)

    /** Runs [action] with [clientId] as the current client, also when that is the local one. */
    @JvmStatic
    fun <T> withExplicitClientId(clientId: ClientId, action: () -> T): T = withClientId(clientId, action)

    /** The coroutine context carrying the current client id. */
    @JvmStatic
    fun coroutineContext(): kotlin.coroutines.CoroutineContext = current.asContextElement()

    /** Runs [action] with [clientId] as the current client. */
    @JvmStatic
    fun <T> withClientId(clientId: ClientId?, action: () -> T): T {
      val previous = currentId.get()
      currentId.set(clientId)
      try {
        return action()
      }
      finally {
        currentId.set(previous)
      }
    }
  }
}
