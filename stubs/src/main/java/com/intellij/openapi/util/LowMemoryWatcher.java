// Stand-in for the host platform's API: runs registered actions when memory runs low (the host signals it).
package com.intellij.openapi.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LowMemoryWatcher {
  private static final List<LowMemoryWatcher> WATCHERS = new CopyOnWriteArrayList<>();

  private final Runnable runnable;

  private LowMemoryWatcher(Runnable runnable) {
    this.runnable = runnable;
  }

  public static LowMemoryWatcher register(Runnable runnable) {
    LowMemoryWatcher watcher = new LowMemoryWatcher(runnable);
    WATCHERS.add(watcher);
    return watcher;
  }

  public void stop() {
    WATCHERS.remove(this);
  }

  /** Memory ran low: every registered action runs. */
  public static void onLowMemorySignalReceived() {
    for (LowMemoryWatcher watcher : WATCHERS) watcher.runnable.run();
  }
}
