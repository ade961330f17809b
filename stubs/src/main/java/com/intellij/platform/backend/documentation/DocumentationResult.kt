// Stand-in for the host platform's API: the documentation of a target: ready HTML, or computed later.
package com.intellij.platform.backend.documentation

sealed interface DocumentationResult {
  /** Documentation as HTML. */
  class Documentation internal constructor(val html: String) : DocumentationResult

  /** Documentation computed when asked for (null: there is none). */
  class AsyncDocumentation internal constructor(val supplier: suspend () -> DocumentationResult?) : DocumentationResult

  companion object {
    @JvmStatic
    fun documentation(html: String): Documentation = Documentation(html)

    @JvmStatic
    fun asyncDocumentation(supplier: suspend () -> DocumentationResult?): DocumentationResult = AsyncDocumentation(supplier)
  }
}
