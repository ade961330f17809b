// Stand-in for the reactive protocol framework: a lifetime owns termination actions and nested lifetimes;
// terminating it runs them in reverse order of registration. Eternal never terminates.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.logging.Level
import java.util.logging.Logger

open class Lifetime internal constructor(private val eternal: Boolean) {
  private val lock = Any()
  // null once terminated
  private var actions: ArrayList<() -> Unit>? = if (eternal) null else ArrayList()
  @Volatile private var terminated = false
  private var scope: CoroutineScope? = null

  val isAlive: Boolean get() = eternal || !terminated
  val isNotAlive: Boolean get() = !isAlive

  /** Runs [action] when this lifetime terminates; at once when it already has. */
  fun onTermination(action: () -> Unit) {
    if (!addAction(action)) action()
  }

  /** Registers [action] and returns true while alive; returns false (action not kept) otherwise. */
  fun onTerminationIfAlive(action: () -> Unit): Boolean = addAction(action)

  private fun addAction(action: () -> Unit): Boolean {
    if (eternal) return true
    synchronized(lock) {
      val list = actions ?: return false
      list.add(action)
      return true
    }
  }

  internal fun removeAction(action: () -> Unit) {
    synchronized(lock) { actions?.remove(action) }
  }

  fun createNested(): LifetimeDefinition {
    val nested = LifetimeDefinition()
    if (eternal) return nested
    val terminateNested: () -> Unit = { nested.terminate() }
    if (!addAction(terminateNested)) {
      nested.terminate()
      return nested
    }
    nested.onTermination { removeAction(terminateNested) }
    return nested
  }

  /** Runs [action] only while alive. */
  fun <T> executeIfAlive(action: () -> T): T? = if (isAlive) action() else null

  /** Runs [opening] while alive and [terminationAction] when this lifetime terminates. */
  fun <T> bracketIfAlive(opening: () -> T, terminationAction: () -> Unit): T? {
    // This stub does not hold off termination while opening runs, as the framework does, so the
    // lifetime may end meanwhile.
    if (isNotAlive) return null
    val result = opening()
    onTermination(terminationAction)
    return result
  }

  /** A coroutine scope cancelled when this lifetime terminates. */
  val coroutineScope: CoroutineScope
    get() {
      synchronized(lock) {
        scope?.let { return it }
        val created = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        scope = created
        if (!eternal && !addAction { created.cancel() }) created.cancel()
        return created
      }
    }

  protected fun doTerminate(): Boolean {
    if (eternal) return false
    val toRun = synchronized(lock) {
      val list = actions ?: return false
      actions = null
      terminated = true
      list
    }
    for (i in toRun.indices.reversed()) {
      try {
        toRun[i]()
      }
      catch (t: Throwable) {
        Logger.getLogger(Lifetime::class.java.name).log(Level.SEVERE, "termination action failed", t)
      }
    }
    return true
  }

  override fun toString(): String = "Lifetime(${if (isAlive) "alive" else "terminated"})"

  companion object {
    @JvmField
    val Eternal: Lifetime = Lifetime(true)
  }
}
