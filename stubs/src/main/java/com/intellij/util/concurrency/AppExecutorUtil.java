// Stand-in for the host platform's API: the application's shared thread pools (daemon threads).
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppExecutorUtil {
  private static final ExecutorService POOL = Executors.newCachedThreadPool(daemon("ApplicationPool"));
  private static final ScheduledExecutorService SCHEDULED = Executors.newScheduledThreadPool(1, daemon("ApplicationScheduled"));

  private AppExecutorUtil() {
  }

  private static ThreadFactory daemon(String prefix) {
    AtomicInteger counter = new AtomicInteger();
    return runnable -> {
      Thread thread = new Thread(runnable, prefix + "-" + counter.incrementAndGet());
      thread.setDaemon(true);
      return thread;
    };
  }

  public static ExecutorService getAppExecutorService() {
    return POOL;
  }

  public static ScheduledExecutorService getAppScheduledExecutorService() {
    return SCHEDULED;
  }
}
