package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/** Protocol model of a session's users as one client sees them. */
class UserModel {
  /** Every user of the session. */
  val users: IMutableViewableMap<RdUserId, RdUserModel> = ViewableMap()

  /**
   * Changing per-user state, kept apart from users under the same ids.
   */
  val userProperties: IMutableViewableMap<RdUserId, RdUserProperties> = ViewableMap()

  /** The users following this client. */
  val followers: IMutableViewableList<RdUserId> = ViewableList()

  /** The user this client follows, or null. */
  val follow: IProperty<RdUserId?> = Property(null)

  /**
   * Asks this client to follow the request's userId. With force it is done without asking.
   */
  val followingRequest: ISignal<RdUserFollowingRequest> = Signal()

  /** Asks the given user (this client) to stop following. */
  val stopFollowingRequest: ISignal<RdUserId> = Signal()

  /** Asks to show where the given user is. */
  val jumpTo: ISignal<RdUserId> = Signal()

  /**
   * Fired when the user this client follows starts following someone else.
   */
  val followingRetarget: ISignal<RdUserFollowingRetarget> = Signal()
}
