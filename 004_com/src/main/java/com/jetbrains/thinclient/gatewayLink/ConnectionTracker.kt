package com.jetbrains.thinclient.gatewayLink

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body run on behalf of a [GatewayLinkHandler]: it runs the handler's
 * connection tracker loop.
 */
internal class ConnectionTracker(
        private val handler: GatewayLinkHandler,
) {
    /**
     * Runs the connection tracker loop of the handler's link connection loop in [scope].
     */
    internal suspend fun run(scope: CoroutineScope) {
        handler.linkConnectionLoop.runConnectionTrackerLoop(scope)
    }
}
