package com.jetbrains.rdserver.editors

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.RdCaretItem
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rdserver.requests.getEngine
import java.util.concurrent.ConcurrentHashMap

/** Keeps a client's editor (caret, selection) in step with the host's editor. */
class TextControlSynchronizer(val id: TextControlId, val editor: Editor, private val session: ClientAppSession) {
  /** Sends the caret as the client's starting point. */
  fun sendInitialCaretState() {
    // The caret offset goes into the engine's current change scope for this session rather than
    // being sent directly.
    getEngine(session).currentChangeScope.pushChange(RdCaretItem(id, editor.caretModel.offset))
  }
}

/**
 * Kept on the editor itself, because one host editor can be bound for several clients, each
 * knowing it by its own id.
 */
private val TEXT_CONTROL_IDS = Key.create<MutableMap<ClientId, TextControlId>>("backend.text.control.ids")

/** The editors of one client session, by their text control id. */
class BackendEditorHost(private val session: ClientAppSession) {
  private val synchronizers = ConcurrentHashMap<TextControlId, TextControlSynchronizer>()

  fun bind(id: TextControlId, editor: Editor): TextControlSynchronizer {
    val synchronizer = TextControlSynchronizer(id, editor, session)
    // Binding the same id again replaces its synchronizer.
    synchronizers[id] = synchronizer
    val ids = editor.getUserData(TEXT_CONTROL_IDS) ?: ConcurrentHashMap<ClientId, TextControlId>().also { editor.putUserData(TEXT_CONTROL_IDS, it) }
    // A client that binds this editor again overwrites its earlier id.
    ids[session.clientId] = id
    return synchronizer
  }

  fun tryGetSynchronizer(id: TextControlId): TextControlSynchronizer? = synchronizers[id]

  companion object {
    fun getInstance(session: ClientAppSession): BackendEditorHost = session.service()

    /** The id [session]'s client knows [editor] by, if the editor is bound for it. */
    @JvmStatic
    fun textControlIdForSession(editor: Editor, session: ClientAppSession): TextControlId? =
      editor.getUserData(TEXT_CONTROL_IDS)?.get(session.clientId)
  }
}

/** The id the current client knows this editor by. */
fun Editor.getTextControlId(): TextControlId? = getUserData(TEXT_CONTROL_IDS)?.get(ClientId.current)
