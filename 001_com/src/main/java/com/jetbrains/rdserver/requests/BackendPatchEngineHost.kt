/*
 * Gives each client application session one patch engine and one coroutine scope, looked up as a
 * service of that session. Disposing the host cancels the scope, and with it every coroutine
 * launched in it.
 */
package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.ide.requests.RdPatchEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** The patch engine of a client session and the scope its coroutines run in. */
class BackendPatchEngineHost(private val session: ClientAppSession) : com.intellij.openapi.Disposable {
  val engine: PatchEngine = RdPatchEngine()
  /**
   * The SupervisorJob keeps one failing child coroutine from cancelling its siblings or the scope.
   */
  val scope: CoroutineScope = CoroutineScope(SupervisorJob())

  override fun dispose() {
    scope.cancel()
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendPatchEngineHost = session.service()
  }
}

fun getEngine(session: ClientAppSession): PatchEngine = BackendPatchEngineHost.getInstance(session).engine
