// Stand-in for the host platform's API: runs commands (undoable units of work) and tells which one is running.
package com.intellij.openapi.command;

public class CommandProcessor {
  private static final CommandProcessor INSTANCE = new CommandProcessor();
  private final ThreadLocal<String> currentCommand = new ThreadLocal<>();
  private final ThreadLocal<Boolean> undoTransparent = ThreadLocal.withInitial(() -> false);

  public static CommandProcessor getInstance() {
    return INSTANCE;
  }

  public String getCurrentCommandName() {
    return currentCommand.get();
  }

  public boolean isUndoTransparentActionInProgress() {
    return undoTransparent.get();
  }

  /** Runs [command] as the command [name]. */
  public void executeCommand(Runnable command, String name) {
    String previous = currentCommand.get();
    currentCommand.set(name);
    try {
      command.run();
    }
    finally {
      currentCommand.set(previous);
    }
  }

  public void runUndoTransparentAction(Runnable action) {
    boolean previous = undoTransparent.get();
    undoTransparent.set(true);
    try {
      action.run();
    }
    finally {
      undoTransparent.set(previous);
    }
  }
}
