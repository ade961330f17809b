package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/**
 * The users of a project's collaboration session as this process sees them: who is there and connected, who
 * follows this user ([followersList]), whom this user follows ([lead]); subclasses carry the requests to the other side.
 */
abstract class UserManager(val project: Project) : LifetimedService() {
  private val myUsers = ViewableMap<RdUserId, RdUserModel>()
  private val myConnectableUsers = ViewableMap<RdUserId, ConnectableUser>()

  val users: IViewableMap<RdUserId, RdUserModel>
    get() = myUsers

  /** Every registered user with whether it is connected now (connected when registered). */
  val connectableUsers: IViewableMap<RdUserId, ConnectableUser>
    get() = myConnectableUsers

  /** The users that follow this user. */
  protected val followersList: ViewableList<RdUserModel> = ViewableList()

  val followers: IViewableList<RdUserModel>
    get() = followersList

  protected val leadProperty: IProperty<RdUserModel?> = Property(null)

  /** The user this user follows, or null. */
  val lead: IPropertyView<RdUserModel?>
    get() = leadProperty

  /** The user followed last before the latest change of [lead]. */
  var recentLead: IPropertyView<RdUserModel?> = Property(null)

  private val meProperty: IProperty<RdUserModel?> = Property(null)

  /** This process's own user (the one of the current client), once registered. */
  val me: IPropertyView<RdUserModel?>
    get() = meProperty

  /** Whether the session's users are known and can be acted on. */
  protected val sessionEnabledProperty: IProperty<Boolean> = Property(false)

  /** Whether this process may act on other users (follow them, …). */
  open val cwmActionsAllowed: Boolean
    get() = true

  /** Registers [user] while [lifetime] lives. */
  protected fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    // Skipped for an ended lifetime, so the user is not added past the lifetime meant to remove
    // it.
    if (lifetime.isNotAlive) return
    // Both maps are keyed by userId. Registering the same id again replaces both entries, and
    // whichever lifetime ends first removes them.
    myUsers[user.userId] = user
    // A newly registered user always starts as connected.
    myConnectableUsers[user.userId] = ConnectableUser(user, Property(true))
    // This is matched against the current client id, unlike isHost, which uses the local id.
    if (user.userId.clientIdValue == ClientId.current.value) meProperty.set(user)
    lifetime.onTermination {
      myConnectableUsers.remove(user.userId)
      myUsers.remove(user.userId)
      // Clears me only while it still holds a user equal to this one.
      if (meProperty.value == user) meProperty.set(null)
    }
  }

  abstract fun jumpTo(user: RdUserModel)

  abstract fun startFollowing(user: RdUserModel)

  abstract fun stopFollowing()

  /**
   * With force, the receiver follows without being asked, as RdUserFollowingRequest.force says.
   */
  abstract fun requestFollowing(user: RdUserModel, force: Boolean)

  abstract fun requestStopFollowing(user: RdUserModel)

  abstract fun getUserById(id: RdUserId): RdUserModel?

  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  /** Actions offered on [user] (e.g. in its context menu); none by default. */
  open fun createUserActions(user: RdUserModel): List<AnAction> = emptyList()

  companion object {
    // One instance per project, taken from the project's service container.
    fun getInstance(project: Project): UserManager = project.service()
  }
}
