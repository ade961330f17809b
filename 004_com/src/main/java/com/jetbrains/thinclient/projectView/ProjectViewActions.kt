package com.jetbrains.thinclient.projectView

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

/** Ids of the host nodes selected where [e] happened. */
internal fun getNavigatableIDs(e: AnActionEvent): List<Int> =
  PlatformCoreDataKeys.SELECTED_ITEMS.getData(e.dataContext).orEmpty().mapNotNull { (it as? ThinClientProjectViewNode)?.id }
