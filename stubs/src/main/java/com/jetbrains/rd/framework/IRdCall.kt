// Stand-in for the reactive protocol framework: the calling side of a request/response call.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

interface IRdCall<in TReq, out TRes> {
  fun start(lifetime: Lifetime, request: TReq, responseScheduler: IScheduler? = null): IRdTask<TRes>

  fun start(request: TReq, responseScheduler: IScheduler? = null): IRdTask<TRes> = start(Lifetime.Eternal, request, responseScheduler)

  /** Suspends until the result: the value, or throws on a fault / cancellation. */
  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes {
    val callLifetime = lifetime.createNested()
    try {
      val task = start(callLifetime, request)
      return suspendCancellableCoroutine { continuation ->
        task.result.advise(callLifetime) { result ->
          when (result) {
            null -> {}
            is RdTaskResult.Success -> continuation.resume(result.value)
            is RdTaskResult.Cancelled -> continuation.cancel(CancellationException("call cancelled"))
            is RdTaskResult.Fault -> continuation.resumeWithException(result.error)
          }
        }
      }
    }
    finally {
      callLifetime.terminate()
    }
  }

  suspend fun startSuspending(request: TReq): TRes = startSuspending(Lifetime.Eternal, request)

  /** Starts the call and hands its result to [handler] on [scheduler]. */
  fun startAndAdviseOn(lifetime: Lifetime, scheduler: IScheduler, request: TReq, handler: (RdTaskResult<TRes>) -> Unit) {
    start(lifetime, request, scheduler).result.advise(lifetime) { result ->
      if (result != null) scheduler.queue { handler(result) }
    }
  }
}
