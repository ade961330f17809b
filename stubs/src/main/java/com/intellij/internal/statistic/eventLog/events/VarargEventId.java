// Stand-in for the host platform's API: a usage-statistics event with a list of field values; the host's usage
// log is not here, so logging drops the event.
package com.intellij.internal.statistic.eventLog.events;

import java.util.List;

public class VarargEventId {
  public void log(List<?> pairs) {
  }
}
