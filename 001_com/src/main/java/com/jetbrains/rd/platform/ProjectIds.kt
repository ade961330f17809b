package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.RdProjectId
import java.util.UUID

private val RD_PROJECT_ID = Key.create<RdProjectId>("rd.project.id")

/** The id clients know this project by; made on first use. */
fun Project.getOrCreateRdProjectId(): RdProjectId = synchronized(this) {
  // Locked on the project so that two first callers cannot create and store different ids.
  getUserData(RD_PROJECT_ID) ?: RdProjectId(UUID.randomUUID().toString()).also { putUserData(RD_PROJECT_ID, it) }
}

/**
 * Reading this property creates the id on first use.
 */
val Project.rdProjectId: RdProjectId get() = getOrCreateRdProjectId()
