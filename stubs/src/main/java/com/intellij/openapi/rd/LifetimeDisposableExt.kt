// Stand-in for the host platform's glue to the reactive protocol framework: lifetimes <-> disposables.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A disposable disposed when this lifetime terminates (at once if it already has). */
fun Lifetime.createNestedDisposable(debugName: String = "lifetimeToDisposable"): Disposable {
  val disposable = Disposer.newDisposable(debugName)
  if (!onTerminationIfAlive { Disposer.dispose(disposable) }) Disposer.dispose(disposable)
  return disposable
}

/** A lifetime terminated when this disposable is disposed (already terminated if it has been). */
fun Disposable.defineNestedLifetime(): LifetimeDefinition {
  val definition = LifetimeDefinition()
  if (Disposer.isDisposed(this)) {
    definition.terminate()
    return definition
  }
  val terminator = Disposable { definition.terminate() }
  Disposer.register(this, terminator)
  definition.onTermination { Disposer.dispose(terminator) }
  return definition
}
