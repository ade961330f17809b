package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The host components a client's controls stand for, by the data id the client knows them by. */
class ConverterStorage {
  private val byId = HashMap<Int, Any>()
  /**
   * Keyed by identity, so equal but distinct components get ids of their own.
   */
  private val ids = IdentityHashMap<Any, Int>()
  private val nextId = AtomicInteger()

  /** Stores [component] for [model] while [lifetime] lives; the model gets the component's data id. */
  fun storeComponent(component: Any, model: Any, lifetime: Lifetime) {
    // Ids start at 1 and grow by one with each call.
    val id = nextId.incrementAndGet()
    // Both maps change together under the same lock that the readers below take.
    synchronized(this) {
      byId[id] = component
      ids[component] = id
    }
    // Only these two model types receive the id. The component is stored either way.
    when (model) {
      is BeControl -> model.dataId.set(id)
      is BeAbstractPopup -> model.dataId.set(id)
    }
    // Once the lifetime ends, the id no longer resolves to the component.
    lifetime.onTermination {
      synchronized(this) {
        byId.remove(id)
        ids.remove(component)
      }
    }
  }

  @Synchronized
  fun tryGetComponentByDataId(id: Int): Any? = byId[id]

  @Synchronized
  fun getId(component: Any): Int? = ids[component]

  companion object {
    fun getInstance(session: ClientAppSession): ConverterStorage = session.service()

    /** The data id [session]'s client knows [component] by, if it is stored. */
    @JvmStatic
    fun getComponentId(component: Any?, session: ClientAppSession): Int? =
      component?.let { getInstance(session).getId(it) }
  }
}
