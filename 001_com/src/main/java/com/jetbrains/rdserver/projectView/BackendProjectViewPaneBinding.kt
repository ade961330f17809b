package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.rd.ide.model.RdFileId

/**
 * Binds the host's project view pane to a client: the client asks to expand nodes and to navigate to files. A plain
 * one: no pane is bound here, so it knows no nodes and finds none.
 */
class BackendProjectViewPaneBinding {
  /**
   * Returns at once. Since no node is known, nothing is expanded.
   */
  suspend fun expandByIdSuspending(id: Int) {}

  /** Expands the node of [path]; its id, or -1 when there is none. */
  suspend fun expandByPathSuspending(path: String): Int = -1

  /** Expands the node of the file; its id, or -1 when there is none. */
  suspend fun expandByIdSuspending(fileId: RdFileId): Int = -1

  /**
   * Returns at once without navigating anywhere.
   */
  suspend fun navigateSuspending(navigation: RdProjectViewNavigation) {}
}
