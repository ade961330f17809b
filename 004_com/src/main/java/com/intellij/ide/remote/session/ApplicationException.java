package com.intellij.ide.remote.session;

/** A request of the browser links failed. */
public class ApplicationException extends RuntimeException {
  /**
   * Only the message is kept; getMessage() returns it.
   */
  public ApplicationException(long key, String message) {
    super(message);
  }
}
