package com.jetbrains.thinclient.comms

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.transformWhile

/**
 * The window that shows the connection's progress. No window is drawn here: [cancelled], the caller's, turns true
 * once the user cancelled the connection.
 */
class ConnectionProgressWindow(private val cancelled: StateFlow<Boolean>) {
  fun show() {}

  /** Whether the user cancelled: false until then, then true, and the flow ends. */
  fun isCancelled(): Flow<Boolean> = cancelled.transformWhile {
    // Emits each state, true included, and stops after the first true. A StateFlow never ends on
    // its own, so until then this keeps waiting.
    emit(it)
    !it
  }
}
