package com.jetbrains.thinclient

import java.text.MessageFormat
import java.util.ResourceBundle

/**
 * The text under [key] in the bundle [bundleName], with `{0}`, `{1}` … filled from [params]; an unknown key throws
 * MissingResourceException.
 */
internal fun bundleMessage(bundleName: String, key: String, params: Array<out Any?>): String {
  val pattern = ResourceBundle.getBundle(bundleName).getString(key)
  // Without params the pattern is returned untouched, so its quotes and braces are never parsed as
  // MessageFormat.
  return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
}
