package com.intellij.ide.remote2;

import com.intellij.ide.remote.AppCallback;
import java.util.concurrent.Future;

/** Runs on the UI thread: hands the finished future to the callback. */
public class EdtRunnable implements Runnable {
  private final Future<?> future;
  private final AppCallback callback;

  public EdtRunnable(Future<?> future, AppCallback callback) {
    this.future = future;
    this.callback = callback;
  }

  @Override
  public void run() {
    // Hands over the future itself, not its result; run() never calls get(), so it never blocks
    // here.
    callback.completed(future);
  }
}
