package com.jetbrains.rd.ide.model

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

// Protocol model of a project view pane the host shows in a client: its nodes, loaded on demand, and the user's
// requests on them.

/** A node of the pane; [parentId] null for the root's children. */
data class RdProjectViewNode(
  val id: Int,
  val parentId: Int?,
  val name: String,
  val fileUrl: String?,
  val dndTargetType: RdDndTargetType,
)

/**
 * One request may name several nodes. requestFocus and openInRightSplit apply to the whole
 * request.
 */
data class RdProjectViewNavigateRequest(val ids: List<Int>, val requestFocus: Boolean, val openInRightSplit: Boolean)

/** Cut, copy, paste or delete of nodes [ids]; paste puts them into [targetId]. */
data class RdProjectViewClipboardRequest(val kind: Kind, val ids: List<Int>, val targetId: Int?) {
  enum class Kind { Cut, Copy, Paste, Delete }
}

/**
 * Every property, call and signal is created with the model, so each pane has its own.
 */
class ProjectViewPaneModel(
  val id: String,
  val weight: Int,
  val name: String,
  val icon: IconModel?,
  /** Id of the action group of the pane's context menu. */
  val popupActionGroup: String,
  val dndEnabled: Boolean,
) : RdBindableBase() {
  /** The nodes loaded so far, by id. */
  val nodes: ViewableMap<Int, RdProjectViewNode> = ViewableMap()
  /** The children of a node (null: of the root). */
  val loadChildren: RdCall<Int?, List<RdProjectViewNode>> = RdCall()
  /**
   * Signals are fire-and-forget. Unlike loadChildren, the sender gets no answer.
   */
  val navigate: Signal<RdProjectViewNavigateRequest> = Signal()
  val clipboard: Signal<RdProjectViewClipboardRequest> = Signal()
  /**
   * A call rather than a signal, so the caller can wait until the drop has been carried out.
   */
  val dndAction: RdCall<AbstractRdProjectViewDndAction, Unit> = RdCall()
}
