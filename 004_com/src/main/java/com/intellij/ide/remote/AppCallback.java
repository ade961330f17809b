package com.intellij.ide.remote;

import java.util.concurrent.Future;

/** Told, on the UI thread, that a future of the plug-in bridge has finished. */
@FunctionalInterface
public interface AppCallback {
  /**
   * The future is done when this runs, so calling get() on it does not block.
   */
  void completed(Future<?> future);
}
