/*
 * Looks up the file transmission service for the client session given at construction, through an
 * invoke operator on a coroutine scope.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import kotlinx.coroutines.CoroutineScope

internal class BackendLogsTransmissionHost(
  private val session: ClientAppSession
) {

  /**
   * Written as an extension on CoroutineScope, so it is called as scope(); the result depends only
   * on session.
   */
  suspend operator fun CoroutineScope.invoke(): FileTransmissionService {
    return FileTransmissionService.getInstance(session)
  }
}
