package com.intellij.cwm.plugin.common

import com.jetbrains.thinclient.bundleMessage

/** Texts shared by the collaboration UI, read from `messages/CodeWithMeCommonBundle.properties`. */
object CodeWithMeCommonBundle {
  /** The text under [key], with `{0}`, `{1}` … filled from [params]; an unknown key throws MissingResourceException. */
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = bundleMessage("messages.CodeWithMeCommonBundle", key, params)
}
