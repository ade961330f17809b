package com.jetbrains.thinclient.comms

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformWhile

/** The window that shows the connection's progress; the user may cancel the connection from it. */
class ConnectionProgressWindow {
  private val cancelled = MutableStateFlow(false)

  @Volatile
  var isShown: Boolean = false
    private set

  fun show() {
    isShown = true
  }

  fun cancel() {
    cancelled.value = true
    isShown = false
  }

  /** Whether the user cancelled: false until then, then true, and the flow ends. */
  fun isCancelled(): Flow<Boolean> = cancelled.transformWhile {
    emit(it)
    !it
  }
}
