// Stand-in for the host platform's API: a change that can be undone and redone.
package com.intellij.openapi.command.undo;

public interface UndoableAction {
  void undo();

  void redo();

  /** The documents it changes; null for a global action. */
  DocumentReference[] getAffectedDocuments();

  boolean isGlobal();
}
