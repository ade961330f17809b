// Stand-in for the host platform's API: the editors of each client; which client an editor belongs to.
package com.intellij.openapi.editor;

import com.intellij.codeWithMe.ClientId;
import com.intellij.openapi.util.Key;

public final class ClientEditorManager {
  private static final Key<ClientId> CLIENT_ID = Key.create("editor.clientId");

  private ClientEditorManager() {
  }

  /** The client [editor] was opened for; null for the host's own editors. */
  public static ClientId getClientId(Editor editor) {
    return editor.getUserData(CLIENT_ID);
  }

  public static void assignClientId(Editor editor, ClientId clientId) {
    editor.putUserData(CLIENT_ID, clientId);
  }
}
