package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/**
 * The host's [FollowMeManager] of a project: it lives until the project disposes it, registers the host's own user
 * when created, and is used on the event dispatch thread only.
 */
class BackendFollowMeManager private constructor(private val lifetimeDefinition: LifetimeDefinition)
  : FollowMeManager(lifetimeDefinition.lifetime), Disposable {

  /**
   * This is the constructor the service container calls. The project goes unused; only a fresh
   * lifetime is made.
   */
  @Suppress("UNUSED_PARAMETER")
  constructor(project: Project) : this(LifetimeDefinition())

  /**
   * Registers the host's own user at creation, under the lifetime that dispose terminates.
   */
  init {
    initializeHostUser(lifetimeDefinition.lifetime)
  }

  override fun assertIsDispatchThread() {
    ThreadingAssertions.assertEventDispatchThread()
  }

  /**
   * On the host a retarget is only logged.
   */
  override fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel) {
    LOG.info("${who.value} now follows ${transitiveFollowId.value}, whom ${whomUser.name} follows")
  }

  override fun dispose() {
    lifetimeDefinition.terminate()
  }

  private companion object {
    private val LOG = logger<BackendFollowMeManager>()
  }
}
