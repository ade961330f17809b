package com.intellij.cwm.plugin.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** The permissions the host grants each guest of a project. */
interface CwmSharedPermissionManager {
  fun getClientPermissionModel(session: ClientProjectSession): ClientPermissionModel

  companion object {
    /**
     * Resolved as a project service, so each project keeps its own guests' permissions.
     */
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service()
  }
}
