package com.intellij.platform.split.connection.B.F;

/** The host refused the connection (obfuscated error): retrying the same target is pointless. */
public class A extends Exception {
  public A(String message) {
    super(message);
  }

  /**
   * Keeping the cause preserves the underlying refusal in the stack trace.
   */
  public A(String message, Throwable cause) {
    super(message, cause);
  }
}
