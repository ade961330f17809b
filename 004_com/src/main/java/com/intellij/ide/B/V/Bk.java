package com.intellij.ide.B.V;

/** The connection of a statistics session: its target, session id and number. */
public class Bk extends com.intellij.ide.B.S {
  private final com.intellij.ide.B.P target;
  private final String sessionId;
  private final int id;

  /**
   * Only the target, session id and number are kept.
   */
  public Bk(long key, com.intellij.ide.B.P target, String sessionId, int id) {
    this.target = target;
    this.sessionId = sessionId;
    this.id = id;
  }
}
