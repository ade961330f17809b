// Stand-in for the host platform's API: running code on the event dispatch thread.
package com.intellij.openapi.application

import javax.swing.SwingUtilities

/** Runs [runnable] on the event dispatch thread: at once when already on it, else later. */
fun runInEdt(runnable: () -> Unit) {
  if (SwingUtilities.isEventDispatchThread()) runnable() else SwingUtilities.invokeLater(runnable)
}
