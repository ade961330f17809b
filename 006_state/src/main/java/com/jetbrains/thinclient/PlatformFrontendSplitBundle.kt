package com.jetbrains.thinclient

import java.text.MessageFormat
import java.util.ResourceBundle

/** Texts of the thin client's connection UI, read from `messages/PlatformFrontendSplitBundle.properties`. */
object PlatformFrontendSplitBundle {
  private const val BUNDLE = "messages.PlatformFrontendSplitBundle"

  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE) }

  /** The text under [key], with `{0}`, `{1}` … filled from [params]; an unknown key throws MissingResourceException. */
  @JvmStatic
  fun message(key: String, vararg params: Any?): String {
    val pattern = bundle.getString(key)
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}
