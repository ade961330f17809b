package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.jetbrains.rd.ide.model.ActionRegistrationModel

/** Turns host actions into the models a client registers them from. */
class BackendActionConverter {
  /** How actions are converted (no choices are made by the callers here). */
  class Options

  /** The model of [action]; null for an action registered under no id. */
  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? {
    // An action that ActionManager has no id for cannot be named to the client, so no model is
    // made for it.
    val id = ActionManager.getInstance().getId(action) ?: return null
    // Only the template presentation's text is sent. The flag tells the client whether the action
    // is a group.
    return ActionRegistrationModel(id, action.templatePresentation.text, null, null, action is ActionGroup)
  }
}
