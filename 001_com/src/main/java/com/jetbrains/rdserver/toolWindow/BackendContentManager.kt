/*
 * Keeps a client tool window's contents in an ordered list, with at most one selected content
 * whose component fills a single border-layout panel. Adding a content while none is selected
 * selects it. Removing the selected one selects whatever is now first, or nothing. Listeners hear
 * of each add, each removal and each non-null selection, with the content's index. Both lists are
 * copy-on-write, so they can change while being iterated.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.util.Disposer
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerEvent
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import java.awt.BorderLayout
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

/** The contents of a client's tool window; the selected one is shown in [getComponent]. */
class BackendContentManager(private val toolWindow: BackendToolWindow) : ContentManager {
  private val contents = CopyOnWriteArrayList<Content>()
  private val listeners = CopyOnWriteArrayList<ContentManagerListener>()
  private var selected: Content? = null
  private val panel = ContentPanel()

  /**
   * ComponentWithEmptyText lets the panel carry a status text for when it shows nothing.
   */
  private class ContentPanel : JPanel(BorderLayout()), ComponentWithEmptyText {
    private val emptyText = StatusText(this)

    override fun getEmptyText(): StatusText = emptyText
  }

  override fun getComponent(): JComponent = panel

  override fun addContent(content: Content) {
    contents.add(content)
    listeners.forEach { it.contentAdded(ContentManagerEvent(this, content, contents.indexOf(content))) }
    if (selected == null) setSelectedContent(content)
  }

  override fun removeContent(content: Content, dispose: Boolean): Boolean {
    val index = contents.indexOf(content)
    if (index < 0) return false
    contents.remove(content)
    // Selection moves before listeners hear of the removal. For example, removing the selected a
    // from [a, b] selects b, then reports a removed at index 0.
    if (selected == content) setSelectedContent(contents.firstOrNull())
    listeners.forEach { it.contentRemoved(ContentManagerEvent(this, content, index)) }
    if (dispose && content is com.intellij.openapi.Disposable) Disposer.dispose(content)
    return true
  }

  override fun getContents(): Array<Content> = contents.toTypedArray()

  override fun getContentCount(): Int = contents.size

  override fun getSelectedContent(): Content? = selected

  override fun setSelectedContent(content: Content?) {
    selected = content
    panel.removeAll()
    content?.component?.let { panel.add(it, BorderLayout.CENTER) }
    if (content != null) listeners.forEach { it.selectionChanged(ContentManagerEvent(this, content, contents.indexOf(content))) }
  }

  override fun addContentManagerListener(listener: ContentManagerListener) {
    listeners.add(listener)
  }

  override fun removeContentManagerListener(listener: ContentManagerListener) {
    listeners.remove(listener)
  }

  override fun dispose() {
    // Iterates a copy and disposes each Disposable content, so every removal is reported before
    // the listeners are cleared.
    contents.toList().forEach { removeContent(it, true) }
    listeners.clear()
  }
}
