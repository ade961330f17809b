package com.jetbrains.bits;

/** Which class stands for an encoded type, and its tag number. */
public abstract class HandleLookup {
  final Class<?> type;
  final int tag;

  /**
   * Package-private, so only classes in this package can subclass it.
   */
  HandleLookup(Class<?> type, int tag) {
    this.type = type;
    this.tag = tag;
  }
}
