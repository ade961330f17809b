package com.intellij.ide.remote.session;

import java.util.concurrent.CompletionStage;

/** A client model that is bound to a remote session: it sends events and requests and can be flushed and closed. */
public interface RemoteHandle extends ClientCallback {
  void sendEvent(long key);

  /**
   * Returns at once; the stage completes when the flush is done.
   */
  CompletionStage<Void> flushAsync();

  void close();

  void release();

  void unbind();

  void attach(long key);

  void reset();

  void sendRequest(long key);
}
