package com.jetbrains.rd.ide.model

// Protocol model of the patches the host sends: document and caret changes, command boundaries.

abstract class RdCmdGroupId

/**
 * Plain classes compare by identity; the data-class ids below compare by value.
 */
class RdTrnspGroupId : RdCmdGroupId()

class RdEdtGroupId : RdCmdGroupId()

class RdDelGroupId : RdCmdGroupId()

data class RdStringGroupId(val id: String) : RdCmdGroupId()

data class RdIntGroupId(val id: Int) : RdCmdGroupId()

data class RdDocGroupId(val fileId: RdFileId) : RdCmdGroupId()

data class RdUndoGroupId(val textControlId: TextControlId?, val isUndo: Boolean) : RdCmdGroupId()

abstract class RdPatchCmdDescriptor

data class RdPatchCmdDescriptorStart(val name: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId?) : RdPatchCmdDescriptor()

data class RdPatchCmdDescriptorUpdate(val name: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId?) : RdPatchCmdDescriptor()

/**
 * Finish carries only the project; name and groupId are given in Start and Update.
 */
data class RdPatchCmdDescriptorFinish(val projectId: RdProjectId?) : RdPatchCmdDescriptor()

data class RdPatchUndoableActionUpdate(
  val actionType: String,
  val affectedDocuments: List<RdFileId>?,
  val isGlobal: Boolean,
  val projectId: RdProjectId?,
) : RdPatchCmdDescriptor()

abstract class RdPatchItem

data class RdCmdItem(val descriptor: RdPatchCmdDescriptor) : RdPatchItem()

/** Text of a document set on the client. */
data class RdTextChangeItem(val documentId: RdDocumentId, val text: String) : RdPatchItem()

/** Caret of an editor set on the client. */
data class RdCaretItem(val textControlId: TextControlId, val offset: Int) : RdPatchItem()

/**
 * A list, so items keep the order they were added in.
 */
data class RdPatch(val items: List<RdPatchItem>)
