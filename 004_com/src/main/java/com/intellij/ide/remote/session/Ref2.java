package com.intellij.ide.remote.session;

/** The current value of a client-model property. */
public final class Ref2<T> {
  private final T value;

  /**
   * The value is fixed at creation; a changed property needs a new Ref2.
   */
  public Ref2(T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }
}
