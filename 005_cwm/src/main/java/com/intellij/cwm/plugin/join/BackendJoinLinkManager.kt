package com.intellij.cwm.plugin.join

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** The join link of a project's collaboration session. Making links is not part of this code base. */
interface BackendJoinLinkManager {
  /** Id of the session guests join now, if any. */
  val currentSessionId: String?

  fun getJoinLinkData(): JoinLinkData?

  companion object {
    // One manager per project, resolved as a project service. Both the session id and the link
    // data may be null.
    fun getInstance(project: Project): BackendJoinLinkManager = project.service()
  }
}
