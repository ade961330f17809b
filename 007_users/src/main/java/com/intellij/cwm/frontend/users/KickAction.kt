package com.intellij.cwm.frontend.users

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

/** An action that asks the host of [session] to remove [user] from it. */
internal fun createKickAction(session: ThinClientUnattendedHostControlHost.HostSession, user: RdUserModel): AnAction =
  object : AnAction("Remove ${user.name} from the Session") {
    override fun actionPerformed(e: AnActionEvent) {
      // This only signals the host. Nothing here removes the user locally.
      session.kickUser.fire(user.userId)
    }
  }
