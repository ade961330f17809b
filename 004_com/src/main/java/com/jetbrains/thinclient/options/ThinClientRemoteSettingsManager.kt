package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import javax.swing.JComponent

/**
 * A client's remote settings pages: owns their components' lifetimes (disposed with the session) and caches, per
 * project, the components transferred from the host most recently.
 */
class ThinClientRemoteSettingsManager : Disposable {
  /**
   * The null key holds the cache of components that have no project.
   */
  private val caches = HashMap<Project?, FixedSizeFifoDeque>()

  /**
   * Created on first request with capacity 8; it lives until dispose.
   */
  fun getDirectTransferComponentsCache(project: Project?): FixedSizeFifoDeque =
    synchronized(caches) { caches.getOrPut(project) { FixedSizeFifoDeque(CACHE_SIZE) } }

  override fun dispose() {
    // Clears without running any eviction action.
    synchronized(caches) { caches.clear() }
  }

  /**
   * The [capacity] components put first most recently; a component pushed out of it has its eviction action run
   * (it may then be disposed).
   */
  class FixedSizeFifoDeque(private val capacity: Int) {
    private val entries = ArrayDeque<Pair<JComponent, () -> Unit>>()

    fun putAsFirst(component: JComponent, onEvicted: () -> Unit) {
      val evicted = synchronized(entries) {
        // Compared by identity: a component already held moves to the front instead of appearing
        // twice.
        entries.removeAll { it.first === component }
        entries.addFirst(component to onEvicted)
        // With capacity 8, the ninth distinct component pushes out the oldest, which is the last
        // one.
        if (entries.size > capacity) entries.removeLast() else null
      }
      // Runs outside the lock, so a slow action does not block other callers.
      evicted?.second?.invoke()
    }

    fun remove(component: JComponent) {
      synchronized(entries) { entries.removeAll { it.first === component } }
    }

    operator fun contains(component: JComponent): Boolean = synchronized(entries) { entries.any { it.first === component } }
  }

  companion object {
    private const val CACHE_SIZE = 8

    @JvmStatic
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager = session.service()
  }
}
