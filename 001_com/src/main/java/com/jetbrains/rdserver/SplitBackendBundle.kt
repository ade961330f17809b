package com.jetbrains.rdserver

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** Messages of the host's remote-development backend (bundle `messages.SplitBackendBundle`). */
object SplitBackendBundle {
  private const val BUNDLE = "messages.SplitBackendBundle"

  /** The message of [key] with [params] filled in; the key itself when the bundle lacks it. */
  @JvmStatic
  fun message(key: String, vararg params: Any?): String {
    val pattern = try {
      ResourceBundle.getBundle(BUNDLE).getString(key)
    }
    catch (e: MissingResourceException) {
      return key
    }
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}
