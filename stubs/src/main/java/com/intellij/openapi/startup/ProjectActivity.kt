// Stand-in for the host platform's API: work run after a project opens (registered as a postStartupActivity extension).
package com.intellij.openapi.startup

import com.intellij.openapi.project.Project

interface ProjectActivity {
  suspend fun execute(project: Project)
}
