/*
 * Runs console text filters on the backend for a client session and sends the results back as
 * highlighter models. The client sends text and a filter kind: applyFilter runs stack-trace and/or
 * console filters over that text and returns highlighter and hyperlink models, and navigate
 * recomputes the same items to find and open the clicked hyperlink. Both handlers run as
 * non-blocking read actions on the application executor, with documents committed. They stop once
 * the service lifetime ends. Model ids come from one shared atomic counter.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel

class BackendConsoleFilterHost(private val session: ClientProjectSession) : LifetimedService() {
  companion object {
    private val log = logger<BackendConsoleFilterHost>()
  }

  /**
   * Shared by concurrent applyFilter calls on pool threads; getAndIncrement gives each returned
   * model an id distinct from every other id issued by this service.
   */
  private val idCounter = java.util.concurrent.atomic.AtomicLong()

  init {
    // The model is bound once, on the UI thread, for as long as the service lives.
    serviceLifetime.launchOnUi {
      bindWithModel()
    }
  }

  internal fun bindWithModel() {
    val model = session.protocolModel.filterProviderModel

    model.navigate.advise(serviceLifetime) { context ->
      ReadAction.nonBlocking<Filter.ResultItem?> {
        // No state is kept between calls: all items for the same text and kind are recomputed, and
        // the first one whose model, rebuilt with the client's id, equals the sent hyperlink is
        // chosen. It only matches if the filters reproduce the same offsets and attributes.
        calculateItems(context.text, context.filterKind).find { createModel(it, context.hyperlink.id) == context.hyperlink }
      }
        .expireWhen { !serviceLifetime.isAlive }
        .withDocumentsCommitted(session.project)
        .finishOnUiThread(ModalityState.any()) {
          // When no item matched, the result is null and nothing is navigated.
          val hyperlinkInfo = it?.hyperlinkInfo
          hyperlinkInfo?.navigate(session.project)
        }
        .submit(AppExecutorUtil.getAppExecutorService())
    }

    model.applyFilter.set { _, context ->
      val task = RdTask<List<FilterHighlighterModelBase>>()
      ReadAction
        .nonBlocking {
          // A filter exception is logged and the client gets an empty list instead of a failed
          // task.
          val highlighters = runCatching {
            buildList {
              val items = calculateItems(context.text, context.filterKind)
              for (item in items) {
                val model = createModel(item, idCounter.getAndIncrement())
                if (model != null) {
                  add(model)
                }
              }
            }
          }.getOrLogException(log) ?: emptyList()

          task.set(highlighters)
        }
        .expireWhen { !serviceLifetime.isAlive }
        .withDocumentsCommitted(session.project)
        .submit(AppExecutorUtil.getAppExecutorService())

      // The task returns before the filters have run; the client receives the list when task.set
      // is called on the pool thread.
      return@set task
    }
  }

  private fun calculateItems(text: String, filterKind: FilterKind): List<Filter.ResultItem> {
    // Result offsets are relative to this text, which is split into lines only for the filters.
    val document = DocumentImpl(text, true)
    document.setReadOnly(true)
    val filter = createFilter(filterKind)
    val allItems = mutableListOf<Filter.ResultItem>()
    repeat(document.lineCount) { line ->
      val lineStart = document.getLineStartOffset(line)
      val lineText = EditorHyperlinkSupport.getLineText(document, line, true)
      // The second argument is the offset just past the line text within the whole text; for
      // example, a line starting at 10 with 5 characters passes 15.
      val result = filter.applyFilter(lineText, lineStart + lineText.length)
      if (result != null) {
        allItems.addAll(result.resultItems)
      }
    }
    if (filter.shouldRunHeavy()) {
      // The heavy pass runs once over the whole document, after the per-line pass, and its items
      // are appended after the light ones.
      filter.applyHeavyFilter(document, 0, 0) { highlight -> allItems.addAll(highlight.resultItems) }
    }

    return allItems
  }

  private fun createFilter(filterKind: FilterKind): CompositeFilter {
    return session.project.let { project ->
      val stacktraceFilters = if (filterKind in listOf(FilterKind.StackTrace, FilterKind.All)) {
        AnalyzeStacktraceUtil.EP_NAME.getExtensions(project)
      } else {
        emptyList()
      }

      val consoleFilters = if (filterKind in listOf(FilterKind.Console, FilterKind.All)) {
        ConsoleFilterProvider.FILTER_PROVIDERS.extensionList.flatMap { it.getDefaultFilters(project).toList() }
      } else {
        emptyList()
      }

      CompositeFilter(project, stacktraceFilters + consoleFilters)
    }
  }

  private fun createModel(item: Filter.ResultItem, id: Long): FilterHighlighterModelBase? {
    val scheme = EditorColorsManager.getInstance().globalScheme
    // A followed-hyperlink attribute takes priority over any recovered key.
    val key = if (item.followedHyperlinkAttributes != null) CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES else tryRecoverKey(scheme, item.highlightAttributes)
    val hyperlinkInfo = item.hyperlinkInfo
    if (hyperlinkInfo != null) {
      // A hyperlink always yields a model, using the plain hyperlink key when no key was found.
      return FilterHyperlinkModel(hyperlinkInfo.includeInOccurenceNavigation(), (key ?: CodeInsightColors.HYPERLINK_ATTRIBUTES).toModel(), id, BackendHighlighterRegistrationsHost.createDefaultProperties(key ?: CodeInsightColors.HYPERLINK_ATTRIBUTES), item.highlightStartOffset, item.highlightEndOffset)
    } else if (key != null) {
      return FilterHighlighterModel(key.toModel(), id, BackendHighlighterRegistrationsHost.createDefaultProperties(key), item.highlightStartOffset, item.highlightEndOffset)
    } else {
      log.warn("Failed to restore color key for ${item.highlightAttributes}")
      // A plain highlight with no recovered key is dropped; applyFilter skips the null, and
      // navigate can never match it.
      return null
    }
  }
}
