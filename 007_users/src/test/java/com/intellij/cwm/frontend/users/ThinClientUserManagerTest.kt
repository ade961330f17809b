/*
 * Drives ThinClientUserManager against a bare UserModel. Each test fills the model, binds the
 * manager and checks that the users, own user, connection state, followers and lead follow the
 * model, and that following calls and incoming requests write back to it. JUnit makes a new
 * instance per test, so the application, project, model and manager are rebuilt each time and the
 * application is disposed afterwards.
 */
package com.intellij.cwm.frontend.users

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.util.Disposer
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import launcher.HostProject
import launcher.Launcher
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ThinClientUserManagerTest {
  private val app = Launcher.loadPlugins()
  // Opening a project would first create the registered startup activities, whose hidden strings fail; the project's
  // services are all this test needs.
  private val project = HostProject(app, "users", null)
  private val model = UserModel()
  /**
   * The id is the current client id's value, which is what registerUser compares to set me.
   */
  private val me = RdUserModel(RdUserId(ClientId.current.value), "me", 0)
  private val other = RdUserModel(RdUserId("other"), "other<i>", 1)
  /**
   * Me and its properties go in before bindWithModel and other after it, so both users known at
   * binding and users added later are covered. Me's connected flag is set to false, unlike the
   * true that registerUser starts with.
   */
  private val manager = (UserManager.getInstance(project) as ThinClientUserManager).also {
    model.users[me.userId] = me
    model.userProperties[me.userId] = RdUserProperties().apply { connected.set(false) }
    it.bindWithModel(model)
    model.users[other.userId] = other
  }

  @AfterEach
  fun tearDown() = Disposer.dispose(app)

  @Test
  fun `mirrors the model's users, followers and lead and follows through the model`() {
    // The expected name lacks the '<' and '>' of other's name, characters that
    // RdConstants.notAllowedNameCharactersRegex matches.
    assertEquals(setOf("me", "otheri"), manager.users.values.map { it.name }.toSet())
    assertEquals(me, manager.me.value)
    assertFalse(manager.connectableUsers.getValue(me.userId).connected.value)

    model.followers.add(other.userId)
    assertEquals(listOf(other), manager.followers)
    model.followers.remove(other.userId)
    assertEquals(emptyList<RdUserModel>(), manager.followers)

    model.follow.set(other.userId)
    assertEquals(other, manager.lead.value)
    manager.stopFollowing()
    assertNull(model.follow.value)
    assertEquals(other, manager.recentLead.value)
    manager.startFollowing(me)
    assertEquals(me.userId, model.follow.value)
  }

  @Test
  fun `answers the other side's following requests but not its own`() {
    // A request sent from this side is expected to leave follow unchanged. The same request
    // arriving through followingRequest, with force true, is expected to be followed.
    manager.requestFollowing(other, true)
    assertNull(model.follow.value)

    model.followingRequest.fire(RdUserFollowingRequest(other.userId, true))
    assertEquals(other.userId, model.follow.value)

    model.stopFollowingRequest.fire(me.userId)
    assertNull(model.follow.value)
  }
}
