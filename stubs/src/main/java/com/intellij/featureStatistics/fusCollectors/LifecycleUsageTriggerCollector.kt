// Stand-in for the host platform's API: usage statistics of the application's life cycle; the host's usage log is
// not here, so the events are dropped.
package com.intellij.featureStatistics.fusCollectors

object LifecycleUsageTriggerCollector {
  fun onIdeStart() {
  }
}
