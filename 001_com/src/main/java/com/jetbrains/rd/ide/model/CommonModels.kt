package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.base.RdBindableBase
import java.util.WeakHashMap

// Protocol model pieces shared by many host features: ids of files, editors and projects, icons, texts.

data class RdFileId(val id: Int)

data class RdDocumentId(val fileId: RdFileId?, val name: String)

data class RdFileEditorId(val id: Int)

data class RdProjectId(val value: String)

/** An editor of a client: the document it shows and the client's own id of the editor. */
data class TextControlId(val documentId: RdDocumentId, val editorId: String)

/** An icon sent to a client: its id (or, for icons with no id, a description). */
data class IconModel(val id: String)

/** A text with attributes; here the plain text. */
data class RichAttributedText(val text: String)

/** The solution (the set of opened projects) of a client session; project-level models hang on it. */
class Solution(val name: String) : RdBindableBase()

/**
 * Weakly keyed, so an owner that is otherwise unreachable can be collected with its models.
 */
private val modelExtensions = WeakHashMap<Any, MutableMap<Class<*>, Any>>()

/** The [type] model hung on [owner] (a protocol or a solution), created on first use. */
fun <T : Any> getOrCreateModelExtension(owner: Any, type: Class<T>, create: () -> T): T =
  synchronized(modelExtensions) {
    /**
     * Synchronized because getOrPut is not atomic and WeakHashMap is not thread-safe: two threads
     * could otherwise create two models for one owner and type. create runs under the lock.
     */
    type.cast(modelExtensions.getOrPut(owner) { HashMap() }.getOrPut(type, create))
  }
