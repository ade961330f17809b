package com.jetbrains.codeWithMe.model

/** A request that the receiving user follow [userId]; with [force] it is followed without asking. */
data class RdUserFollowingRequest(val userId: RdUserId, val force: Boolean)
