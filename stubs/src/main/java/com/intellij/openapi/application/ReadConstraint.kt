// Stand-in for the host platform's API: a condition a read action waits for (e.g. committed documents).
package com.intellij.openapi.application

import com.intellij.openapi.project.Project

class ReadConstraint private constructor(val description: String, val isSatisfied: () -> Boolean) {
  companion object {
    /** The documents of [project] are committed: they always are here. */
    @JvmStatic
    fun withDocumentsCommitted(project: Project): ReadConstraint = ReadConstraint("documents of ${project.name} committed") { true }
  }
}
