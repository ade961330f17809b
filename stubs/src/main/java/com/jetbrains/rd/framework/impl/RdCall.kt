// Stand-in for the reactive protocol framework: a call whose answer comes from the handler set on it
// (in-process: there is no wire). A call with no handler faults.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.IRdCall
import com.jetbrains.rd.framework.IRdEndpoint
import com.jetbrains.rd.framework.IRdTask
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler

open class RdCall<TReq, TRes> : RdBindableBase(), IRdCall<TReq, TRes>, IRdEndpoint<TReq, TRes> {
  @Volatile
  private var handler: ((Lifetime, TReq) -> RdTask<TRes>)? = null
  private var handlerScheduler: IScheduler? = null

  /**
   * The cancellationScheduler argument is ignored in this stub.
   */
  override fun set(cancellationScheduler: IScheduler?, handlerScheduler: IScheduler?, handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handlerScheduler = handlerScheduler
    this.handler = handler
  }

  /**
   * The responseScheduler argument is ignored, so results arrive on whatever thread the handler
   * sets them, whereas the framework delivers them on that scheduler.
   */
  override fun start(lifetime: Lifetime, request: TReq, responseScheduler: IScheduler?): IRdTask<TRes> {
    val task = RdTask<TRes>()
    val callLifetime = lifetime.createNested()
    task.result.advise(callLifetime) { if (it != null) callLifetime.terminate() }
    callLifetime.onTermination { task.setCancelled() }
    val answer = handler
    if (answer == null) {
      task.set(RdTaskResult.Fault(IllegalStateException("No handler is set for call $location")))
      return task
    }
    val run = {
      try {
        answer(callLifetime, request).result.advise(callLifetime) { if (it != null) task.set(it) }
      }
      catch (t: Throwable) {
        task.set(RdTaskResult.Fault(t))
      }
    }
    val scheduler = handlerScheduler
    if (scheduler != null) scheduler.queue(run) else run()
    return task
  }
}
