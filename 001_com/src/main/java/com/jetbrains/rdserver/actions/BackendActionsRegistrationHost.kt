package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.AsyncActionsModel

/** Registers the host's actions on the client of [session]. */
class BackendActionsRegistrationHost(private val session: ClientAppSession) {
  val converter: BackendActionConverter = BackendActionConverter()

  /** Sends every registered action of the host to the client. */
  suspend fun sendActionRegistry(model: AsyncActionsModel) {
    val manager = ActionManager.getInstance()
    val options = BackendActionConverter.Options()
    val models = manager.getActionIdList("").mapNotNull { id -> manager.getAction(id)?.let { converter.createModel(it, options) } }
    model.registerActions.fire(models)
  }
}
