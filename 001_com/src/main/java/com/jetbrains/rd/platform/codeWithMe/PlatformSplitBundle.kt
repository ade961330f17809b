package com.jetbrains.rd.platform.codeWithMe

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** Messages of the split-mode platform (bundle `messages.PlatformSplitBundle`). */
object PlatformSplitBundle {
  /** The message of [key] with [params] filled in; the key itself when the bundle lacks it. */
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = bundleMessage("messages.PlatformSplitBundle", key, params)
}

/** The message of [key] in [bundle] with [params] filled in; the key itself when the bundle lacks it. */
internal fun bundleMessage(bundle: String, key: String, params: Array<out Any?>): String {
  // A missing bundle also throws MissingResourceException, so it gives the key too.
  val pattern = try {
    ResourceBundle.getBundle(bundle).getString(key)
  }
  catch (e: MissingResourceException) {
    // The key itself is returned, so the caller can see which message is absent.
    return key
  }
  // Without params the pattern is returned as is, so quotes and braces are not treated as format
  // syntax. With params, MessageFormat rules apply, e.g. '' for one quote.
  return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
}
