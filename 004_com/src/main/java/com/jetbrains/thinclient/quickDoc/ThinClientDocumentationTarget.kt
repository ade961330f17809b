/*
 * Wraps a remote quick-documentation session for one editor offset as a platform documentation
 * target. The session is started over the frontend protocol model on an IO coroutine the first
 * time documentation or a link is needed, unless a session was passed in. The session's initial
 * element info supplies the documentation HTML and, once cached, the location text and icon shown
 * in the presentation. Resolving a link fetches new element info through the same session and
 * wraps it in a new target that shares this target's lifetime and session.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.getProtocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import java.awt.Color
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * The target acts as its own pointer; resolveLink supplies the three initial values together, and
 * constructing with none of them starts a fresh session bound to a lifetime from the provider.
 */
class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {
  /**
   * Runs only the lazy session-start coroutine below.
   */
  private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

  // Used when no initial lifetime was supplied; taken from the provider on first use.
  private val newLifetime: Lifetime by lazy {
    provider.nextLifetime
  }

  // Launches session only on demand, unless there is a predefined session.
  private val quickDocSessionAsync: Deferred<QuickDocSession?> =
    scope.async(start = CoroutineStart.LAZY) {
      val request = SessionRequest(editorId, offset)
      val quickDocHostModel = provider.project.getFrontendProjectSession().getProtocolModel().quickDocHostModel
      // The request is bound to the lifetime getter's value, so reading it here fixes newLifetime
      // for this instance when no initial lifetime was given; the result may be null.
      val session = quickDocHostModel.startQuickDocSession.startSuspending(lifetime, request)
      // Trying to cache the initial info
      computedQuickDocInfo = session?.initialInfo

      session
    }

  /**
   * Written from the IO coroutine and read by the presentation; it stays null until the lazy
   * session start has completed.
   */
  private var computedQuickDocInfo: QuickDocElementInfo? = null

  override fun createPointer(): Pointer<out DocumentationTarget> {
    return this
  }

  /**
   * Always yields this same instance, never null.
   */
  override fun dereference(): ThinClientDocumentationTarget {
    return this
  }

  /**
   * The lifetime check comes first, so even a supplied session is not returned once the lifetime
   * is dead; the first await starts the lazy deferred and later calls share its result.
   */
  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    if(lifetime.isNotAlive) { return null }
    if(initialSession != null) { return initialSession }
    return quickDocSessionAsync.await()
  }

  /**
   * Supplied info wins, and it is returned without the lifetime check; otherwise the session's
   * initial info is used, or null when there is no session.
   */
  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    if(initialElementInfo != null) { return initialElementInfo }
    val quickDocSession = tryGetOrCreateQuickDocSession()
    return quickDocSession?.initialInfo
  }

  // Uses only already known element info; never starts a session.
  override fun computePresentation(): TargetPresentation {
    return object: TargetPresentation {
      override fun getBackgroundColor(): Color? = null

      override fun getIcon(): Icon? = null

      override fun getPresentableText(): String = PlatformFrontendSplitBundle.message("")

      override fun getPresentableTextAttributes(): TextAttributes? = null

      override fun getContainerText(): String? = null

      override fun getContainerTextAttributes(): TextAttributes? = null

      override fun getLocationText(): String? {
        val elementInfo = initialElementInfo ?: computedQuickDocInfo
        return elementInfo?.locationText
      }

      override fun getLocationIcon(): Icon? {
        val elementInfo = initialElementInfo ?: computedQuickDocInfo ?: return null
        val iconModel = elementInfo.locationIcon ?: return null
        return iconModel.fromModel()
      }
    }
  }

  override fun computeDocumentation(): DocumentationResult {
    // Any missing step (no info, no HTML, or highlighting returning null) ends with null instead
    // of a documentation result.
    return DocumentationResult.asyncDocumentation {
      val quickDocInfo: QuickDocElementInfo? = tryGetOrCreateQuickDocElementInfo() ?: return@asyncDocumentation null
      val html = quickDocInfo?.descriptionHtml ?: return@asyncDocumentation null
      val documentation = RichTextHtmlUtils.highlightAttributedParts(html) ?: return@asyncDocumentation null
      DocumentationResult.documentation(documentation)
    }
  }

  suspend fun resolveLink(url: String): LinkResolveResult? {
    // A quick doc session is needed to fetch the info behind the link.
    val quickDocSession = tryGetOrCreateQuickDocSession() ?: return null
    // quickDocInfo may be null; the new target then falls back to the shared session's initial
    // info when its documentation is computed.
    val quickDocInfo: QuickDocElementInfo? = quickDocSession.fetchInfoByLink.startSuspending(lifetime, url)
    val target = ThinClientDocumentationTarget(
      provider = provider,
      editorId = editorId,
      offset = offset,
      initialLifetime = lifetime,
      initialSession = quickDocSession,
      initialElementInfo = quickDocInfo
    )
    return LinkResolveResult.resolvedTarget(target)
  }

  /**
   * With no initial lifetime, the first read fixes newLifetime for the rest of this instance
   * through the lazy delegate.
   */
  val lifetime: Lifetime get() {
    return initialLifetime ?: newLifetime
  }
}
