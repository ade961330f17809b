package com.jetbrains.rdserver

import com.jetbrains.rd.platform.codeWithMe.bundleMessage

/** Messages of the host's remote-development backend (bundle `messages.SplitBackendBundle`). */
object SplitBackendBundle {
  /** The message of [key] with [params] filled in; the key itself when the bundle lacks it. */
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = bundleMessage("messages.SplitBackendBundle", key, params)
}
