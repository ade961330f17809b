/*
 * Keeps the licensing session from the constructor in a final field for subclasses; the key
 * argument is dropped, and every event method is left for subclasses to define.
 */
package com.intellij.ide.remote2;

import com.intellij.ide.licensing.BaseEntry;
import com.intellij.ide.licensing.ClientSession;

/** Base of the remote handlers: a handler of one licensing session. */
public abstract class AbstractRemoteHandler {
  protected final ClientSession session;

  protected AbstractRemoteHandler(ClientSession session, long key) {
    this.session = session;
  }

  public abstract void handleLongShort(long value, short code);

  public abstract void onLong(long value);

  public abstract boolean isActive();

  public abstract void handleBoolLong(boolean flag, long value);

  public abstract void release(long value);

  /**
   * The only method here declared to throw BaseEntry.
   */
  public abstract void dispatchReflective(Object input) throws BaseEntry;
}
