/*
 * Mirrors a shared UserModel into the reactive state of the base UserManager on the frontend, and
 * sends follow, jump and follow-request actions back through that model. bindWithModel must run
 * before the model-backed overrides, because they read the lateinit model field. It subscribes to
 * users, followers, the follow target and incoming requests for the service lifetime, then enables
 * the session. Requests sent from here are fired inside UserRequestFollowingCookie.using, so this
 * client's own handlers ignore the events it fires itself.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

class ThinClientUserManager(project: Project) : UserManager(project) {

  companion object {
    private val logger = Logger.getInstance(ThinClientUserManager::class.java)
  }

  private lateinit var model: UserModel

  override val cwmActionsAllowed: Boolean
    get() = FrontendProcessInfo.isController()

  internal fun bindWithModel(userModel: UserModel) {
    model = userModel

    // Each connectable user's connected flag is fed from its entry in userProperties for that
    // user's lifetime; users with no properties entry are skipped.
    connectableUsers.view(serviceLifetime) { connectableUserLt, _, connectableUser ->
      val connectableUserModel = model.userProperties[connectableUser.user.userId] ?: return@view

      connectableUserModel.connected.flowInto(connectableUserLt, connectableUser.connected)
    }
    // Users are registered with sanitized names, scoped to the lifetime of their entry in the
    // model.
    model.users.view(serviceLifetime) { lt, _, user ->
      registerUser(lt, sanitizeUser(user))
    }

    // A follower id must already be present in users, otherwise error throws IllegalStateException
    // inside the handler.
    model.followers.view(serviceLifetime) { lt, _, userId ->
      val user = model.users[userId]
                 ?: error("User with id $userId was not found in users list")

      logger.debug { "add follower with clientId ${user.userId.clientIdValue} and name ${user.name}" }

      followersList.addUnique(lt, user)
    }

    model.follow.advise(serviceLifetime) {
      if (it == null) {
        logger.debug { "clear follow" }
      }
      else {
        logger.debug { "follow property: $it" }
      }

      // A null follow value, or an id missing from users, clears the lead.
      leadProperty.value = it?.let { userId -> model.users[userId] }
    }

    model.followingRequest.advise(serviceLifetime) { request ->
      if (UserRequestFollowingCookie.isLocalChange) return@advise
      val user = model.users[request.userId]
                 ?: error("User with id ${request.userId} was not found in users list")

      logger.debug { "user ${user.userId.clientIdValue} - ${user.name} requested following" }

      UserNotifications.askForFollowOtherUser(project, user, request.force) {
        startFollowing(user)
      }
    }

    model.stopFollowingRequest.advise(serviceLifetime) { userId ->
      if (UserRequestFollowingCookie.isLocalChange) return@advise
      // A stop request is only valid for the local user, and check throws if it names someone
      // else.
      check(me.value?.userId == userId)
      if (lead.value != null) {
        logger.debug { "request stop following" }
        stopFollowing()
        GuestNotifications.showFollowingStoppedNotification(project)
      }
    }

    model.followingRetarget.advise(serviceLifetime) { retarget ->
      UserNotifications.showFollowingRetargetNotification(project, retarget.fromUser, retarget.toUser)
    }

    // The session is enabled on a later UI-thread turn, after every subscription above is in
    // place.
    application.invokeLater {
      sessionEnabledProperty.set(true)
    }
  }

  /**
   * Builds a new model with the same id and color bucket, removing any characters that
   * notAllowedNameCharactersRegex matches from the name.
   */
  private fun sanitizeUser(user: RdUserModel): RdUserModel {
    return RdUserModel(
      user.userId,
      RdConstants.notAllowedNameCharactersRegex.replace(user.name, ""),
      user.colorBucket,
    )
  }
  override fun jumpTo(user: RdUserModel) {
    logger.debug { "jump to user ${user.userId}" }
    model.jumpTo.fire(user.userId)
  }

  override fun startFollowing(user: RdUserModel) {
    // Finds the model key whose value equals user. If there are zero matches, or two or more, the
    // key is null, so follow is cleared instead of set.
    val userId = model.users.entries.filter { it.value == user }.run { if (size == 1) get(0) else null }?.key
    model.follow.value = userId
    recentLead = Property(lead.value)
  }

  override fun stopFollowing() {
    // The current lead is captured before follow is cleared, so recentLead keeps the user whose
    // following is being stopped.
    val recentLead = Property(lead.value)
    model.follow.value = null
    this.recentLead = recentLead
  }

  override fun requestFollowing(user: RdUserModel, force: Boolean) {
    UserRequestFollowingCookie.using {
      model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
    }
  }

  override fun requestStopFollowing(user: RdUserModel) {
    UserRequestFollowingCookie.using {
      model.stopFollowingRequest.fire(user.userId)
    }
  }

  override fun getUserById(id: RdUserId): RdUserModel? {
    return model.users[id]
  }

  override fun getUserProperties(user: RdUserModel): RdUserProperties? {
    return model.userProperties[user.userId]
  }

  override fun createUserActions(user: RdUserModel): List<AnAction> {
    // Without an unattended host session, or when the target is the host, only the base actions
    // are returned and no kick action is added.
    val session = ThinClientUnattendedHostControlHost.getInstance().session.value?.model?.session?.value
                  ?: return super.createUserActions(user)

    if (user.isHost()) {
      return super.createUserActions(user)
    }

    return super.createUserActions(user) + listOf(
      Separator(),
      createKickAction(session, user)
    )
  }
}
