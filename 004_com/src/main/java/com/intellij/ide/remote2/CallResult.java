package com.intellij.ide.remote2;

/** The result of an account call: a value, or none. */
public class CallResult {
  /**
   * empty() always returns this one instance, whose value is null.
   */
  private static final CallResult EMPTY = new CallResult(null);
  private final Object value;

  public CallResult(Object value) {
    this.value = value;
  }

  public static CallResult empty() {
    return EMPTY;
  }
}
