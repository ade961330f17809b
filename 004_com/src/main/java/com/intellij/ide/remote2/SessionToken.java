package com.intellij.ide.remote2;

/** The payload of a licence (the value it was read from). */
public class SessionToken {
  private final Object value;

  /**
   * Only the value is kept; the key argument is ignored.
   */
  public SessionToken(long key, Object value) {
    this.value = value;
  }
}
