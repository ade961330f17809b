/*
 * Sends the host's action registry to the client model; any IllegalStateException is rethrown
 * through unwrapException.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionsModel

private class ExtensionCreatedRegistration(
  private val host: BackendActionsRegistrationHost,
  private val model: AsyncActionsModel,
) {
  suspend fun run() {
    try {
      host.sendActionRegistry(model)
    }
    catch (e: IllegalStateException) {
      throw unwrapException(e)
    }
  }

  /**
   * Returns its argument unchanged, so callers see the caught exception itself.
   */
  private fun unwrapException(e: IllegalStateException): IllegalStateException {
    return e
  }

}
