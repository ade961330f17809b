/*
 * Shows the progress window, after a delay when both flags allow it, then suspends while
 * collecting the window's cancellation flow.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.B.e
import com.intellij.platform.split.connection.B.B.r
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter

internal suspend fun runConnectionProgress(
  delayFirst: Boolean,
  progressWindow: ConnectionProgressWindow,
) {
  if (
    delayFirst &&
    e.V.F().F()
  ) {
    delay(
      r.y.Z().A()
    )
  }
  progressWindow.show()
  // This does not return at the first true value; only the flow completing or coroutine
  // cancellation ends it.
  progressWindow.isCancelled().filter { it }.collect { }
}
