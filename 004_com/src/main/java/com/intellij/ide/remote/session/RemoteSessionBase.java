/*
 * Keeps four collaborators in final fields that subclasses read directly; the key and provider go
 * only to RemoteProxy.
 */
package com.intellij.ide.remote.session;

import com.intellij.ide.consent.ClientInfo;
import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.licensing.ArrayClearer;
import com.intellij.ide.remote.ClientContext;
import com.intellij.ide.remote.Provider;

/** Base of the shared-session client models: a {@link RemoteProxy} for one target, client context and client. */
public abstract class RemoteSessionBase extends RemoteProxy {
  protected final ArrayClearer arrayClearer;
  protected final ActionTarget target;
  protected final ClientContext context;
  protected final ClientInfo clientInfo;

  protected RemoteSessionBase(long key, ArrayClearer arrayClearer, ActionTarget target, ClientContext context,
                              ClientInfo clientInfo, Provider provider) {
    // Runs before the assignments below; none of the four arguments is checked, so a null is
    // stored as given.
    super(key, provider);
    this.arrayClearer = arrayClearer;
    this.target = target;
    this.context = context;
    this.clientInfo = clientInfo;
  }
}
