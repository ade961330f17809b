package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ide.model.getOrCreateModelExtension
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

// Protocol model of the host's settings pages that a client shows in its own settings dialog.

/** A settings page of the host as the client lists it. */
data class ConfigurableInfo(
  val id: String,
  val displayName: String,
  val parentId: String?,
  val description: String?,
  val children: List<ConfigurableChild>,
  val isTopComponentProvider: Boolean,
  val weight: Int = 0,
  /** The project of a project-level page, else null. */
  val projectId: RdProjectId? = null,
  /** The page's class on the host, when known. */
  val className: String? = null,
)

data class ConfigurableChild(val id: String, val displayName: String)

/**
 * Lists pages by id rather than embedding them.
 */
data class ConfigurableGroupInfo(val id: String, val displayName: String, val configurableIds: List<String>)

abstract class ConfigurableComponentContent

class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()

/**
 * Stands for a page with no controls. This differs from ConfigurableComponent.content being unset.
 */
class EmptyConfigurableComponentContent : ConfigurableComponentContent()

class ConfigurableComponent : RdBindableBase() {
  /**
   * An OptProperty stays unset until content is given, so "not yet known" differs from an empty
   * page.
   */
  val content: OptProperty<ConfigurableComponentContent> = OptProperty()
}

/**
 * All three start empty or false; a page with no top controller shows nothing until set.
 */
class TopComponentControllerModel : RdBindableBase() {
  val leftComponent: Property<BeControl?> = Property(null)
  val showProgress: Property<Boolean> = Property(false)
  val showProject: Property<Boolean> = Property(false)

  /** [leftComponent] under the name the client reads it by. */
  val topLeftComponent: Property<BeControl?> get() = leftComponent
}

class TopComponentModel : RdBindableBase() {
  /**
   * This is null until the page has a controller. topComponent stays unset until a control exists.
   */
  val topComponentControllerModel: Property<TopComponentControllerModel?> = Property(null)
  val topComponent: OptProperty<BeControl> = OptProperty()
}

/** A signal without a value; advisers may name the (Unit) type of what they get. */
class RdVoidSignal {
  /**
   * Wrapped so callers fire without passing Unit.
   */
  private val signal = Signal<Unit>()

  fun fire() = signal.fire(Unit)

  fun fire(value: Unit) = signal.fire(value)

  /**
   * T must be Unit: the handler gets Unit through an unchecked cast, so any other T fails where
   * the value is used as T.
   */
  @Suppress("UNCHECKED_CAST")
  fun <T> advise(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, handler: (T) -> Unit) = signal.advise(lifetime) { handler(Unit as T) }
}

/** One settings page opened by the client: it asks to apply, reset or check, the host answers. */
class ConfigurableModel(val id: String) : RdBindableBase() {
  /**
   * These are requests from the client. The host's answer to checkIsModified comes back in
   * isModified, which is false until then.
   */
  val apply: RdVoidSignal = RdVoidSignal()
  val reset: RdVoidSignal = RdVoidSignal()
  val checkIsModified: RdVoidSignal = RdVoidSignal()
  val isModified: Property<Boolean> = Property(false)
  /**
   * Both are null until the page's content or top component is set.
   */
  val contentComponent: Property<ConfigurableComponent?> = Property(null)
  val topComponentModel: Property<TopComponentModel?> = Property(null)
}

/**
 * Sessions are keyed by project; a null projectId is its own key, distinct from every project.
 */
data class RemoteSettingsSessionKey(val projectId: RdProjectId?)

/**
 * The page and group lists are fixed at construction; only the per-page models in
 * configurablesModels change.
 */
class RemoteSettingsSession(val configurablesInfos: List<ConfigurableInfo>, val groupInfos: List<ConfigurableGroupInfo>) : RdBindableBase() {
  val canBeDisposed: Property<Boolean> = Property(false)
  val plannedToDispose: Property<Boolean> = Property(false)
  /**
   * Apply and cancel act on the whole session, unlike the per-page signals in ConfigurableModel.
   */
  val apply: Signal<Unit> = Signal()
  val cancel: Signal<Unit> = Signal()
  /**
   * Keyed by a String page id, the same type as ConfigurableModel.id.
   */
  val configurablesModels: ViewableMap<String, ConfigurableModel> = ViewableMap()
}

class RemoteSettingsModel : RdBindableBase() {
  val remoteSettingsSessions: ViewableMap<RemoteSettingsSessionKey, RemoteSettingsSession> = ViewableMap()
}

/**
 * One RemoteSettingsModel per protocol, created on first access.
 */
val IProtocol.remoteSettingsModel: RemoteSettingsModel
  get() = getOrCreateModelExtension(this, RemoteSettingsModel::class.java) { RemoteSettingsModel() }
