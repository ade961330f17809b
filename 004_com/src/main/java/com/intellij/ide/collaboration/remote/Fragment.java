package com.intellij.ide.collaboration.remote;

/** A piece of text of a shared session. */
public class Fragment {
  /**
   * getText returns the text exactly as it was passed in.
   */
  private final String text;

  public Fragment(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
