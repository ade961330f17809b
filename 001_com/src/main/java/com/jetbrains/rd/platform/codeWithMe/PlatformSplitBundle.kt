package com.jetbrains.rd.platform.codeWithMe

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** Messages of the split-mode platform (bundle `messages.PlatformSplitBundle`). */
object PlatformSplitBundle {
  private const val BUNDLE = "messages.PlatformSplitBundle"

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
