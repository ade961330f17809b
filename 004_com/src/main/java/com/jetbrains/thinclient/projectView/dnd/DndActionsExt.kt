package com.jetbrains.thinclient.projectView.dnd

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane

/** Asks the host to carry out this drag and drop action of [pane] (while the pane's binding lives). */
fun AbstractRdProjectViewDndAction.scheduleRunDndActionOnBackend(pane: ThinClientProjectViewPane) {
  // Started on the binding's lifetime, so it ends with the binding. Its result is not awaited.
  pane.binding.model.dndAction.start(pane.binding.lifetime, this)
}
