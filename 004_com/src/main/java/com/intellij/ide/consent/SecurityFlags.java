package com.intellij.ide.consent;

import com.intellij.ide.remote2.CallResult;

/** Base of the consent items ({@link SyncedItem}): an item shown for a session host. */
public abstract class SecurityFlags {
  protected final SessionHost host;

  protected SecurityFlags(SessionHost host) {
    this.host = host;
  }

  protected abstract void attachTo(long key, CallResult handle);

  public abstract boolean isVisible(long key);

  public abstract void refresh(long key);

  /**
   * Package-private, so only items in this package can trigger their listeners.
   */
  abstract void notifyListeners(long key);
}
