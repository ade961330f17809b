// Stand-in for the host platform's API: tells which command (undoable unit of work) is running. Nothing in these parts
// runs a command, so none is running and no undo-transparent action is in progress.
package com.intellij.openapi.command;

public class CommandProcessor {
  private static final CommandProcessor INSTANCE = new CommandProcessor();

  public static CommandProcessor getInstance() {
    return INSTANCE;
  }

  public String getCurrentCommandName() {
    return null;
  }

  public boolean isUndoTransparentActionInProgress() {
    return false;
  }
}
