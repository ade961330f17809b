// Stand-in for the host platform's API: the kind of an undoable action reported to undo spies.
package com.intellij.openapi.command.impl;

public enum UndoableActionType { START_MARK, FINISH_MARK, GLOBAL, DOCUMENT, NON_UNDOABLE, OTHER }
