// Stand-in for the reactive protocol framework: a lifetime that its owner can terminate.
package com.jetbrains.rd.util.lifetime

open class LifetimeDefinition : Lifetime(false) {
  val lifetime: Lifetime get() = this

  /** Terminates this lifetime: nested lifetimes and actions run in reverse order. False if already terminated. */
  fun terminate(): Boolean = doTerminate()
}
