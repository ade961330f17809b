package com.jetbrains.codeWithMe.model

/** Tells a follower of [fromUser] that it now follows [toUser], whom [fromUser] follows. */
data class RdUserFollowingRetarget(val fromUser: RdUserModel, val toUser: RdUserModel)
