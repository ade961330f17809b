package com.jetbrains.rdserver.actions

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.extensions.ExtensionPointName

/**
 * Returns the validation result for the specified [requestSet] and the specified [actualSet].
 */
interface BackendActionTimestampValidator {
  companion object {
    val EP: ExtensionPointName<BackendActionTimestampValidator> = ExtensionPointName<BackendActionTimestampValidator>("")
  }

  fun validate(session: ClientAppSession, actionId: String, requestSet: ActionTimestampSet, actualSet: ActionTimestampSet): TimestampUpgradeResult?
}
