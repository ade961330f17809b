package com.intellij.cwm.plugin.common.users

/**
 * Marks following requests this process sends itself, so that their echo from the model is not taken for a request
 * of another user.
 */
object UserRequestFollowingCookie {
  /**
   * A per-thread depth, not a flag, so nested using calls stay marked until the outermost one
   * ends.
   */
  private val depth = ThreadLocal.withInitial { 0 }

  /** Whether the running code is inside [using]. */
  val isLocalChange: Boolean
    get() = depth.get() > 0

  fun <T> using(action: () -> T): T {
    depth.set(depth.get() + 1)
    try {
      return action()
    }
    finally {
      depth.set(depth.get() - 1)
    }
  }
}
