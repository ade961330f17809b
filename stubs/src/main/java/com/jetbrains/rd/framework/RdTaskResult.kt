// Stand-in for the reactive protocol framework: outcome of a call.
package com.jetbrains.rd.framework

sealed class RdTaskResult<out T> {
  class Success<out T>(val value: T) : RdTaskResult<T>() {
    override fun toString(): String = "Success($value)"
  }

  class Cancelled : RdTaskResult<Nothing>() {
    override fun toString(): String = "Cancelled"
  }

  class Fault(val error: Throwable) : RdTaskResult<Nothing>() {
    val reasonMessage: String get() = error.message ?: error.toString()
    override fun toString(): String = "Fault($reasonMessage)"
  }
}
