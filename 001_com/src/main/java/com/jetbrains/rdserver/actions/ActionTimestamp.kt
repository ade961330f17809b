package com.jetbrains.rdserver.actions

/**
 * A timestamp of data an action of a client was computed for (a file editor, a status bar, a suggestion …):
 * its [model] travels to the client and back; [getData] gives the host-side data it stands for.
 */
abstract class ActionTimestamp<M : Any>(val name: ActionTimestampKey<*, M>, val model: M) {
  abstract fun getData(): Any?

  companion object {
    /** The marker of the client action being performed on this thread: none, nothing here runs one with a marker. */
    @JvmStatic
    fun getMarker(): Any? = null
  }
}

/** The name under which timestamps of type [T] with models [M] travel. */
data class ActionTimestampKey<T : ActionTimestamp<M>, M : Any>(val name: String)

/** The timestamps an action was computed for, by name. */
class ActionTimestampSet(val timestamps: Map<String, ActionTimestamp<*>>) {
  /**
   * Looked up by the key's name only, so keys with equal names share one entry.
   */
  operator fun get(key: ActionTimestampKey<*, *>): ActionTimestamp<*>? = timestamps[key.name]
}

/** What a validator decides for a timestamp set that is out of date. */
sealed class TimestampUpgradeResult {
  /** The action may run with the actual set. */
  object Upgrade : TimestampUpgradeResult()

  /** The action must not run. */
  class Reject(val reason: String) : TimestampUpgradeResult()
}
