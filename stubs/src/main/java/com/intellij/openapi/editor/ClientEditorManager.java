// Stand-in for the host platform's API: the editors of each client; which client an editor belongs to. The stand-in host
// opens no editors for clients: every editor is the host's own.
package com.intellij.openapi.editor;

import com.intellij.codeWithMe.ClientId;

public final class ClientEditorManager {
  private ClientEditorManager() {
  }

  /** The client [editor] was opened for; null for the host's own editors. */
  public static ClientId getClientId(Editor editor) {
    return null;
  }
}
