package com.jetbrains.bits;

/** The {@link HandleLookup} of one class. */
public class ClassHandleLookup extends HandleLookup {
  /**
   * The key is dropped; type and tag go to HandleLookup unchanged.
   */
  public ClassHandleLookup(Class<?> type, int tag, long key) {
    super(type, tag);
  }
}
