// Stand-in for the reactive protocol framework: hands out one nested lifetime at a time, ending the previous one.
package com.jetbrains.rd.util.lifetime

class SequentialLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition? = null

  fun next(): LifetimeDefinition {
    synchronized(this) {
      current?.terminate()
      return parent.createNested().also { current = it }
    }
  }
}
