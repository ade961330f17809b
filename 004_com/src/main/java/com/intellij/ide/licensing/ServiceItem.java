package com.intellij.ide.licensing;

import com.intellij.ide.remote2.CodecConfig;

/** Base of the licensing service handlers: a handler of one licensing session, with the codec configuration. */
public abstract class ServiceItem {
  protected final ClientSession session;
  protected final CodecConfig codecConfig;

  /**
   * Both are fixed for the handler's life; one handler serves one session.
   */
  protected ServiceItem(ClientSession session, CodecConfig codecConfig) {
    this.session = session;
    this.codecConfig = codecConfig;
  }
}
