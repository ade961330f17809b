package com.intellij.platform.split.connection.timing

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlin.time.Duration

/** Timing side of a split connection: the lifetime of the current progress and the wait for the other side. */
interface SplitConnectionService {
  /**
   * Tied to the current progress. Work started under it stops when it terminates.
   */
  val progressionLifetime: Lifetime
  /**
   * How long one side waits for the other before giving up.
   */
  val oneSideCacheTimeout: Duration

  /** Waits, at most [timeout] and while [lifetime] lives, for the first message from the other side. */
  suspend fun waitOneMsgForOnce(lifetime: Lifetime, timeout: Duration)
}
