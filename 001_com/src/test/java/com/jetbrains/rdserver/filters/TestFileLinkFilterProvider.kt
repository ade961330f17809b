/*
 * Supplies one console filter whose Link hyperlinks complete the shared navigated future, so a
 * test can wait on that future to learn which reference was opened.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.filters.HyperlinkInfo
import com.intellij.openapi.project.Project
import java.util.concurrent.CompletableFuture

/** A console filter of the tests (registered in the test plugin.xml): links `Name.kt:line` references. */
class TestFileLinkFilterProvider : ConsoleFilterProvider {
  override fun getDefaultFilters(project: Project): Array<Filter> = arrayOf(Filter { line, entireLength ->
    val match = Regex("""\w+\.kt:\d+""").find(line) ?: return@Filter null
    // entireLength counts the text up to the end of this line, so subtracting the line's length
    // gives the line's start; for example, 29 minus 22 gives 7.
    val lineStart = entireLength - line.length
    // IntRange.last is inclusive, hence the + 1 for an end-exclusive offset.
    Filter.Result(lineStart + match.range.first, lineStart + match.range.last + 1, Link(match.value))
  })

  class Link(val reference: String) : HyperlinkInfo {
    override fun navigate(project: Project) {
      navigated.complete(reference)
    }
  }

  companion object {
    /**
     * Shared across instances and never reset, so only the first navigation in a run is kept;
     * later complete calls leave the value as it is.
     */
    val navigated = CompletableFuture<String>()
  }
}
