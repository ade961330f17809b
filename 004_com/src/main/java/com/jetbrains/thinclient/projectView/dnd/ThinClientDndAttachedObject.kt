package com.jetbrains.thinclient.projectView.dnd

import java.awt.datatransfer.Transferable

/** What is dragged in a client's project view: nodes of the host, or files of the client's machine. */
sealed class ThinClientDndAttachedObject {
  /** Host nodes [ids]; [name] is the first one's. */
  class ProjectViewItems(val name: String, val ids: List<Int>) : ThinClientDndAttachedObject()

  /** Files dragged in from the client's file system. */
  class LocalFiles(val filesTransferable: Transferable?) : ThinClientDndAttachedObject()
}
