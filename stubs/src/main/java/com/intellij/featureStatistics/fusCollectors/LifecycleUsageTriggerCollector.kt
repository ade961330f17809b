// Stand-in for the host platform's API: usage statistics of the application's life cycle; counts the events
// (nothing is sent anywhere).
package com.intellij.featureStatistics.fusCollectors

import java.util.concurrent.atomic.AtomicInteger

object LifecycleUsageTriggerCollector {
  private val ideStarts = AtomicInteger()

  val ideStartCount: Int
    get() = ideStarts.get()

  fun onIdeStart() {
    ideStarts.incrementAndGet()
  }
}
