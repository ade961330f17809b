package com.jetbrains.rdserver.actions

import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.model.AsyncActionsModel

/** Registers the host's actions on the client of [session]. */
class BackendActionsRegistrationHost(private val session: ClientAppSession) {
  val converter: BackendActionConverter = BackendActionConverter()

  /** Sends every registered action of the host to the client; an action whose presentation changes is sent again. */
  suspend fun sendActionRegistry(model: AsyncActionsModel) {
    val manager = ActionManager.getInstance()
    val options = BackendActionConverter.Options()
    // An id whose action is gone by now, or whose action converts to no model, is left out of the
    // batch.
    val models = manager.getActionIdList("").mapNotNull { id ->
      val action = manager.getAction(id) ?: return@mapNotNull null
      converter.createModel(action, options)?.also {
        val listener = ActionChangeListener(this, action, options, model)
        action.templatePresentation.addPropertyChangeListener(listener)
        // The listener is removed when the session is disposed, so a closed session leaves nothing
        // on the shared template presentation.
        Disposer.register(session, Disposable { action.templatePresentation.removePropertyChangeListener(listener) })
      }
    }
    // All models go to the client in one signal, after every listener is attached.
    model.registerActions.fire(models)
  }
}
