// Stand-in for the reactive protocol framework: runs queued actions on its own thread(s).
package com.jetbrains.rd.util.reactive

interface IScheduler {
  fun queue(action: () -> Unit)
  val isActive: Boolean
}
