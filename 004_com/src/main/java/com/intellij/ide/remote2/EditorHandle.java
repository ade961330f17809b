package com.intellij.ide.remote2;

/** The result of an account call together with the value it was made for. */
public class EditorHandle<T> {
  private final CallResult result;
  private final T value;

  /**
   * The key argument is ignored; only the result and value are kept.
   */
  public EditorHandle(CallResult result, long key, T value) {
    this.result = result;
    this.value = value;
  }
}
