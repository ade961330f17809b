/*
 * Wraps one waitOneMsgForOnce call, run as an extension on SplitConnectionService.
 */
package com.intellij.platform.split.connection.timing

private class DelayedWaitAction {
  suspend fun SplitConnectionService.run() {
    waitOneMsgForOnce(progressionLifetime, oneSideCacheTimeout)
  }
}
