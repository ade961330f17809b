package com.intellij.ide.remote.proxy;

/** A switch over an enum met a constant it does not know. */
public class MatchException extends RuntimeException {
  /**
   * The cause is kept, so it shows in the stack trace.
   */
  public MatchException(String message, Throwable cause) {
    super(message, cause);
  }
}
