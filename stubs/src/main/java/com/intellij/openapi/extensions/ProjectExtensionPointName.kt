// Stand-in for the host platform's API: an extension point whose extensions are asked for per project.
package com.intellij.openapi.extensions

import com.intellij.openapi.project.Project

class ProjectExtensionPointName<T : Any>(name: String) : ExtensionPointName<T>(name) {
  /** The extensions for [project]: the registered ones (none are project-specific here). */
  fun getExtensions(project: Project): List<T> = extensionList
}
