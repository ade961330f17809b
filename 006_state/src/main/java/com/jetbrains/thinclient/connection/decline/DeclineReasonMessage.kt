package com.jetbrains.thinclient.connection.decline

import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** The text a guest is shown when the host declines its connection for [reason]. */
class DeclineReasonMessage(private val reason: ConnectionDeclineReason) {
  /**
   * The key is built from the enum constant's name. A renamed constant needs a matching bundle
   * key, or this throws.
   */
  fun text(): String = PlatformFrontendSplitBundle.message("connection.declined.${reason.name}")
}
