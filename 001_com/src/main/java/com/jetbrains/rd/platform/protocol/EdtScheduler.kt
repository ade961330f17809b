package com.jetbrains.rd.platform.protocol

import com.jetbrains.rd.util.reactive.IScheduler
import javax.swing.SwingUtilities

/** Runs protocol handlers on the event dispatch thread. */
object EdtScheduler : IScheduler {
  override fun queue(action: () -> Unit) {
    // Always defers, even when called on the EDT.
    SwingUtilities.invokeLater(action)
  }

  /**
   * True only on the EDT, where handlers may run without queueing.
   */
  override val isActive: Boolean get() = SwingUtilities.isEventDispatchThread()
}
