package com.intellij.ide.remote2;

import com.intellij.ide.licensing.ClientSession;

/** The licensing service handler that provides the session settings (tickets) of a licensing session. */
public class TicketClient {
  private final ClientSession session;
  private final CodecConfig codecConfig;

  /**
   * Key first, then session and configuration; the key is not stored.
   */
  public TicketClient(long key, ClientSession session, CodecConfig codecConfig) {
    this.session = session;
    this.codecConfig = codecConfig;
  }
}
