package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.jetbrains.rd.ide.model.ActionRegistrationModel

/** Turns host actions into the models a client registers them from. */
class BackendActionConverter {
  /** [idPrefix] is put before the action id; actions without an id are left out unless [includeUnregistered]. */
  data class Options(val idPrefix: String = "", val includeUnregistered: Boolean = false)

  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? {
    val id = ActionManager.getInstance().getId(action)
             ?: if (options.includeUnregistered) action.javaClass.name else return null
    return ActionRegistrationModel(options.idPrefix + id, action.templateText, null, null, action is ActionGroup)
  }
}
