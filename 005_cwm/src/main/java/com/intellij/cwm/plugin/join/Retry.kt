package com.intellij.cwm.plugin.join

import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException

/** First wait between two attempts of [withExponentialRetry]. */
const val RETRY_INITIAL_DELAY_MS: Long = 1000

/**
 * Runs [block] until it succeeds, at most [attempts] times, waiting [RETRY_INITIAL_DELAY_MS] after the first failure
 * and [factor] times longer after each further one; the last failure is thrown.
 */
suspend fun <T> withExponentialRetry(factor: Double, attempts: Int, block: suspend () -> T): T {
  var wait = RETRY_INITIAL_DELAY_MS.toDouble()
  var attempt = 1
  while (true) {
    try {
      return block()
    }
    catch (e: CancellationException) {
      // CancellationException is an Exception too. Rethrowing it first stops the retries as soon
      // as the caller is cancelled.
      throw e
    }
    catch (e: Exception) {
      // An attempts value of 0 or less still runs block once.
      if (attempt >= attempts) throw e
    }
    delay(wait.toLong())
    // With factor 2, the waits are 1000, 2000, then 4000 ms.
    wait *= factor
    attempt++
  }
}
