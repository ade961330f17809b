package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.util.reactive.Signal

// Protocol model of actions registered on a client.

/** An action as the client shows it. */
data class ActionRegistrationModel(
  val id: String,
  val text: String?,
  val description: String?,
  val icon: IconModel?,
  val isGroup: Boolean,
)

/**
 * A signal, so the sender gets no reply.
 */
class AsyncActionsModel : RdBindableBase() {
  /** Actions the client is to (re-)register. */
  val registerActions: Signal<List<ActionRegistrationModel>> = Signal()
}

/** Timestamps of the data an action was computed for, by name. */
data class ActionTimestampSetModel(val timestamps: Map<String, Any>)

/**
 * fileEditorId may be null.
 */
data class StatusBarTimestampModel(val fileEditorId: RdFileEditorId?)
