package com.intellij.ide.remote.proxy;

import com.intellij.ide.consent.ClientInfo;

/** Listens to a client's channel for a remote session proxy. */
public class ChannelListenerImpl {
  private final RemoteSessionProxy proxy;
  private final ClientInfo client;

  /**
   * Stores both references as given; neither is checked for null.
   */
  public ChannelListenerImpl(RemoteSessionProxy proxy, ClientInfo client) {
    this.proxy = proxy;
    this.client = client;
  }
}
