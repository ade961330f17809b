// Stand-in for the host platform's API: where an action is carried out (project, file, offset, selection).
package com.intellij.modcommand

import com.intellij.openapi.project.Project

data class ActionContext(val project: Project, val offset: Int)
