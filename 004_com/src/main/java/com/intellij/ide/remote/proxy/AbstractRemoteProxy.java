package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.session.ClientCallback;

/** Base of the remote proxies that wrap a delegate callback (see {@link RemoteProxy}). */
public abstract class AbstractRemoteProxy<M extends ClientCallback> extends RemoteProxy<M> {
  /**
   * The delegate goes unchanged to RemoteProxy.
   */
  protected AbstractRemoteProxy(M delegate) {
    super(delegate);
  }
}
