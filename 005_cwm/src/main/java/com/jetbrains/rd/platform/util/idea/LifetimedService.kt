package com.jetbrains.rd.platform.util.idea

import com.intellij.openapi.Disposable
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Base of services that live as long as [serviceLifetime]: it ends when the host disposes the service. */
abstract class LifetimedService : Disposable {
  private val serviceLifetimeDefinition = LifetimeDefinition()

  /** Usable from the subclass's constructor on. */
  val serviceLifetime: Lifetime
    get() = serviceLifetimeDefinition.lifetime

  /**
   * Ends serviceLifetime, so everything bound to it ends when the host disposes the service.
   */
  override fun dispose() {
    serviceLifetimeDefinition.terminate()
  }
}
