/*
 * Turns open and close calls into requests queued on one link connection loop, which a tracker
 * coroutine launched in the given scope at construction serves. The stop method ends both the loop
 * and the tracker.
 */
package com.jetbrains.thinclient.gatewayLink

import com.jetbrains.thinclient.link.LinkConnectionLoop
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.net.URI

/** Opens the links handed to the client, through one [LinkConnectionLoop] whose tracker runs in [scope]. */
class GatewayLinkHandler(userName: String?, private val scope: CoroutineScope) {
  val linkConnectionLoop: LinkConnectionLoop = LinkConnectionLoop(userName)

  private val tracker: Job = scope.launch { ConnectionTracker(this@GatewayLinkHandler).run(scope) }

  /**
   * Returns false when the loop's queue is full, and the link is then dropped, not retried.
   */
  fun open(link: URI): Boolean = linkConnectionLoop.request(LinkConnectionLoop.NewConnection(link))

  fun close(): Boolean = linkConnectionLoop.request(LinkConnectionLoop.Disconnect)

  fun stop() {
    linkConnectionLoop.terminate()
    tracker.cancel()
  }
}
