// Stand-in for the host platform's API: running code on the event dispatch thread.
package com.intellij.openapi.application

import com.intellij.util.ui.UIUtil

/** Runs [runnable] on the event dispatch thread: at once when already on it, else later. */
fun runInEdt(runnable: () -> Unit) {
  UIUtil.invokeLaterIfNeeded(runnable)
}
