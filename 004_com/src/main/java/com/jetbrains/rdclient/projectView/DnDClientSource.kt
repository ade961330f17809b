package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDSource
import com.intellij.ide.projectView.impl.AbstractProjectViewPane

/** Drag source of a client's project view pane; [getName] names what is dragged (for the drag image). */
abstract class DnDClientSource(protected val sourcePane: AbstractProjectViewPane) : DnDSource {
  /**
   * May return null when the bean gives nothing to name.
   */
  abstract fun getName(bean: DnDDragStartBean): String?
}
