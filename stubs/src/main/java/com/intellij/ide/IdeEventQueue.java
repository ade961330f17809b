// Stand-in for the host platform's API: the application's event queue; here events handed to it are dispatched at once, on the calling thread.
package com.intellij.ide;

import java.awt.AWTEvent;
import java.awt.EventQueue;

public class IdeEventQueue extends EventQueue {
  private static final IdeEventQueue INSTANCE = new IdeEventQueue();

  public static IdeEventQueue getInstance() {
    return INSTANCE;
  }

  /** Dispatches [e] to its source component (or the source's own dispatching, for other sources). */
  @Override
  public void dispatchEvent(AWTEvent e) {
    super.dispatchEvent(e);
  }
}
