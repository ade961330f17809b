// Stand-in for the host platform's API: the id of an open project, made on first use.
package com.intellij.platform.project

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import java.util.UUID

private val PROJECT_ID = Key.create<ProjectId>("platform.projectId")

fun Project.projectId(): ProjectId = synchronized(this) {
  getUserData(PROJECT_ID) ?: ProjectId(UUID.randomUUID().toString()).also { putUserData(PROJECT_ID, it) }
}
