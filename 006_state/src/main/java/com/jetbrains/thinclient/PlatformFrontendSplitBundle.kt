package com.jetbrains.thinclient

/** Texts of the thin client's connection UI, read from `messages/PlatformFrontendSplitBundle.properties`. */
object PlatformFrontendSplitBundle {
  /** The text under [key], with `{0}`, `{1}` … filled from [params]; an unknown key throws MissingResourceException. */
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = bundleMessage("messages.PlatformFrontendSplitBundle", key, params)
}
