// Stand-in for the host platform's API: runs requests after a delay on a background thread; pending requests are
// dropped when the parent is disposed.
package com.intellij.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Alarm implements Disposable {
  private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(runnable -> {
    Thread thread = new Thread(runnable, "Alarm");
    thread.setDaemon(true);
    return thread;
  });

  private final List<ScheduledFuture<?>> requests = new ArrayList<>();
  private boolean disposed;

  public Alarm(Disposable parentDisposable) {
    Disposer.register(parentDisposable, this);
  }

  public synchronized void addRequest(Runnable request, int delayMillis) {
    if (disposed) return;
    requests.removeIf(ScheduledFuture::isDone);
    // Requests run on the one daemon Alarm thread; a platform Alarm made with only a parent runs
    // them on the Swing thread.
    requests.add(SCHEDULER.schedule(request, delayMillis, TimeUnit.MILLISECONDS));
  }

  /** Runs [request] after the delay; the modality does not matter here. */
  public void addRequest(Runnable request, int delayMillis, com.intellij.openapi.application.ModalityState modalityState) {
    addRequest(request, delayMillis);
  }

  public synchronized boolean isDisposed() {
    return disposed;
  }

  @Override
  public synchronized void dispose() {
    disposed = true;
    for (ScheduledFuture<?> request : requests) request.cancel(false);
    requests.clear();
  }
}
