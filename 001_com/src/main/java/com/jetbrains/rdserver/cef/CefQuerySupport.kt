package com.jetbrains.rdserver.cef

import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import com.jetbrains.rd.ide.model.RdCefQuerySuccess
import kotlinx.coroutines.CompletableDeferred
import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.callback.CefQueryCallback

/** A query that was cancelled on the host's side (its handler was removed, or pending queries were cancelled). */
class OurCancellationException(message: String?) : Exception(message)

/** The callback a query handler answers through; [await] gives the answer as the client's response. */
class CompletableCefQueryCallback(val browser: CefBrowser) : CefQueryCallback {
  /**
   * Completed once. The first of success, failure or cancel wins, and later calls change nothing.
   */
  private val result = CompletableDeferred<RdCefQueryResponse>()

  override fun success(response: String) {
    result.complete(RdCefQuerySuccess(response))
  }

  override fun failure(errorCode: Int, errorMessage: String?) {
    result.complete(RdCefQueryFailure(errorCode, errorMessage))
  }

  /**
   * Makes await throw OurCancellationException instead of returning a response.
   */
  fun cancel(message: String?) {
    result.completeExceptionally(OurCancellationException(message))
  }

  suspend fun await(): RdCefQueryResponse = result.await()
}

/** The host-side frame standing for a frame of the client's browser; it has no page of its own to act on. */
private class RdCefFrameAdapter(private val model: RdCefFrame) : CefFrame {
  /**
   * There is no page on the host, so disposal, script and editing calls do nothing. The frame
   * always reports itself valid, unfocused and without a parent.
   */
  override fun dispose() {}
  override fun getIdentifier(): String = model.identifier
  override fun getURL(): String? = model.url
  override fun getName(): String? = model.name
  override fun isMain(): Boolean = model.isMain
  override fun isValid(): Boolean = true
  override fun isFocused(): Boolean = false
  override fun getParent(): CefFrame? = null
  override fun executeJavaScript(code: String?, url: String?, line: Int) {}
  override fun undo() {}
  override fun redo() {}
  override fun cut() {}
  override fun copy() {}
  override fun paste() {}
  override fun selectAll() {}
}

/**
 * Each call wraps the model in a new adapter, so two calls give two distinct frame objects.
 */
fun RdCefFrame.fromModel(): CefFrame = RdCefFrameAdapter(this)
