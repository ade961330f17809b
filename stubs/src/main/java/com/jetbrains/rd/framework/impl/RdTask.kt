// Stand-in for the reactive protocol framework: a call result set once by the answering side.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.IRdTask
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.reactive.Property

open class RdTask<T> : IRdTask<T> {
  override val result: Property<RdTaskResult<T>?> = Property(null)

  fun set(value: T) = set(RdTaskResult.Success(value))

  fun set(value: RdTaskResult<T>) {
    synchronized(this) {
      if (result.value != null) return
      result.value = value
    }
  }

  fun setCancelled() = set(RdTaskResult.Cancelled())

  companion object {
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().apply { set(value) }
  }
}
