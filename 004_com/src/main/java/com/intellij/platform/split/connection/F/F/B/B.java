package com.intellij.platform.split.connection.F.F.B;

import java.util.concurrent.atomic.AtomicLong;

/** Wire traffic counted for one protocol entity (obfuscated statistics record): messages and bytes each way. */
public final class B {
  private final AtomicLong messagesSent = new AtomicLong();
  private final AtomicLong bytesSent = new AtomicLong();
  private final AtomicLong messagesReceived = new AtomicLong();
  private final AtomicLong bytesReceived = new AtomicLong();

  public void sent(int bytes) {
    messagesSent.incrementAndGet();
    bytesSent.addAndGet(bytes);
  }

  public void received(int bytes) {
    messagesReceived.incrementAndGet();
    bytesReceived.addAndGet(bytes);
  }

  public long getMessagesSent() {
    return messagesSent.get();
  }

  public long getBytesSent() {
    return bytesSent.get();
  }

  public long getMessagesReceived() {
    return messagesReceived.get();
  }

  public long getBytesReceived() {
    return bytesReceived.get();
  }
}
