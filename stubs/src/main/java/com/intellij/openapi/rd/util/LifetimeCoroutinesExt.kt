// Stand-in for the host platform's glue to the reactive protocol framework: coroutines bound to lifetimes.
package com.intellij.openapi.rd.util

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.jetbrains.rd.framework.IRdEndpoint
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Launches [action] on the event dispatch thread; cancelled when this lifetime terminates. */
fun Lifetime.launchOnUi(action: suspend CoroutineScope.() -> Unit): Job = coroutineScope.launch(Dispatchers.EDT, block = action)

/** Launches [action] on a background thread; cancelled when this lifetime terminates. */
fun Lifetime.launchBackground(action: suspend CoroutineScope.() -> Unit): Job = coroutineScope.launch(Dispatchers.Default, block = action)

/** Launches [action] on a background thread as a child of this scope. */
fun CoroutineScope.launchChildBackground(action: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.Default, block = action)

/** Answers each call by running [handler] in a coroutine (under the caller's client id) bound to the call's lifetime. */
fun <TReq, TRes> IRdEndpoint<TReq, TRes>.setSuspendPreserveClientId(handler: suspend (Lifetime, TReq) -> TRes) {
  set { callLifetime, request ->
    val task = RdTask<TRes>()
    val clientId = ClientId.current
    callLifetime.coroutineScope.launch(clientId.asContextElement()) {
      try {
        task.set(handler(callLifetime, request))
      }
      catch (e: CancellationException) {
        task.setCancelled()
      }
      catch (t: Throwable) {
        task.set(com.jetbrains.rd.framework.RdTaskResult.Fault(t))
      }
    }
    task
  }
}
