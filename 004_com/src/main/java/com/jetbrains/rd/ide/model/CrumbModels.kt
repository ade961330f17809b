package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

// Protocol model of the breadcrumbs the host computes for a client's editor.

/** The client asks for the crumbs at [offset] (the [requestId]-th request of the editor). */
data class CrumbSession(val offset: Int, val requestId: Int)

/** An input event that triggered a crumb's action on the client. */
data class CrumbActionEvent(val id: Int, val command: String?, val `when`: Long, val modifiers: Int)

/** An action of a crumb; the client runs it on the host with [actionExecute]. */
class CrumbAction(val name: String) {
  /**
   * Created with the action, so each CrumbAction has its own call. It carries the triggering event
   * and returns nothing.
   */
  val actionExecute: RdCall<CrumbActionEvent, Unit> = RdCall()
}
