// Stand-in for the host platform's API: a callback that is done or rejected once. Nothing here waits on one or asks
// how it ended, so it keeps no state.
package com.intellij.openapi.util;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback().setDone();
  public static final ActionCallback REJECTED = new ActionCallback().setRejected();

  /**
   * Records nothing in this stub; the platform's callback remembers that it is done or rejected
   * and runs the callbacks waiting on it.
   */
  public ActionCallback setDone() {
    return this;
  }

  public ActionCallback setRejected() {
    return this;
  }
}
