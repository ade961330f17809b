// Stand-in for the host platform's API: coroutine jobs bound to disposables.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.Job

/** Cancels this job when [disposable] is disposed (at once when it already is). */
fun Job.cancelOnDispose(disposable: Disposable) {
  if (Disposer.isDisposed(disposable)) {
    cancel()
    return
  }
  val canceller = Disposable { cancel() }
  Disposer.register(disposable, canceller)
  invokeOnCompletion { Disposer.dispose(canceller) }
}
