package com.intellij.ide.remote.session;

/** A subscription to a client-model property; {@link #cancel()} ends it. */
@FunctionalInterface
public interface RemoteFuture {
  /**
   * After cancel the listener of that subscription gets no further calls.
   */
  void cancel();
}
