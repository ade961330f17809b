// Stand-in for the host platform's API: the id of a cache the backend keeps for the frontend.
package com.intellij.platform.managed.cache

import com.intellij.platform.project.ProjectId

data class CacheId(val name: String, val projectId: ProjectId?)
