// Stand-in for the host platform's API: a usage-statistics event with two values; the host's usage log is not
// here, so logging drops the event.
package com.intellij.internal.statistic.eventLog.events;

public class EventId2<T1, T2> {
  public void log(T1 value1, T2 value2) {
  }
}
