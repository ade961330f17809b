/*
 * Fires one prepared list of registration models on the registerActions signal from a suspending
 * run call.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionsModel

private class SendActionRegistryJob(
  private val actionsModel: AsyncActionsModel,
  private val models: List<ActionRegistrationModel>,
) {
  suspend fun run() {
    try {
      actionsModel.registerActions.fire(models)
    }
    catch (e: IllegalStateException) {
      throw unwrapException(e)
    }
  }

  /**
   * Returns the given exception unchanged, so run rethrows what the fire call raised.
   */
  private fun unwrapException(e: IllegalStateException): IllegalStateException {
    return e
  }
}
