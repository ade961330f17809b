// Stand-in for the host platform's API: what a link in documentation leads to.
package com.intellij.platform.backend.documentation

sealed interface LinkResolveResult {
  class ResolvedTarget internal constructor(val target: DocumentationTarget) : LinkResolveResult

  companion object {
    @JvmStatic
    fun resolvedTarget(target: DocumentationTarget): LinkResolveResult = ResolvedTarget(target)
  }
}
