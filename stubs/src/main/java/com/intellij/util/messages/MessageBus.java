// Stand-in for the host platform's API: publish/subscribe by topic.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;

public interface MessageBus {
  MessageBusConnection connect();

  /** A connection that is disconnected when [parentDisposable] is disposed. */
  MessageBusConnection connect(Disposable parentDisposable);

  /** A listener that forwards each call to every subscriber of the topic. */
  <L> L syncPublisher(Topic<L> topic);
}
