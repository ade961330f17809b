package com.intellij.ide.remote2;

/** The id of a licence entry as a key to look up in the rules. */
public class InfoKey {
  private final String id;

  /**
   * The id is stored exactly as passed in; the constructor does not validate it.
   */
  public InfoKey(String id) {
    this.id = id;
  }
}
