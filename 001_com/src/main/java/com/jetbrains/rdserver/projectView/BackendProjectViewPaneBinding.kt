package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.rd.ide.model.RdFileId
import java.util.concurrent.ConcurrentHashMap

/**
 * Binds the host's project view pane to a client: nodes are known by id, files by their file id and path;
 * the client asks to expand nodes and to navigate to files.
 */
class BackendProjectViewPaneBinding {
  private val nodeIdsByPath = ConcurrentHashMap<String, Int>()
  private val nodeIdsByFile = ConcurrentHashMap<RdFileId, Int>()
  private val expanded = ConcurrentHashMap.newKeySet<Int>()

  @Volatile
  var selectedNodeId: Int = -1
    private set

  fun registerNode(id: Int, path: String, fileId: RdFileId?) {
    nodeIdsByPath[path] = id
    if (fileId != null) nodeIdsByFile[fileId] = id
  }

  fun isExpanded(id: Int): Boolean = id in expanded

  suspend fun expandByIdSuspending(id: Int) {
    expanded.add(id)
  }

  /** Expands the node of [path]; its id, or -1 when there is none. */
  suspend fun expandByPathSuspending(path: String): Int {
    val id = nodeIdsByPath[path] ?: return -1
    expanded.add(id)
    return id
  }

  /** Expands the node of the file; its id, or -1 when there is none. */
  suspend fun expandByIdSuspending(fileId: RdFileId): Int {
    val id = nodeIdsByFile[fileId] ?: return -1
    expanded.add(id)
    return id
  }

  suspend fun navigateSuspending(navigation: RdProjectViewNavigation) {
    selectedNodeId = expandByIdSuspending(navigation.fileId)
  }
}
