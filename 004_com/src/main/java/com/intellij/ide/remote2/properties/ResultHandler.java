package com.intellij.ide.remote2.properties;

/** Keeps counts per caller; each step says whether it was allowed. */
public interface ResultHandler {
  /**
   * Every step returns whether it was allowed, so callers must check the result.
   */
  boolean assign(String caller, String methodId, long arg);

  boolean increment(String caller, long arg, short keyLow);

  boolean decrement(String caller, long arg);

  boolean tryAdvance(String name, long arg, short keyLow);

  boolean release(long argc, String name, short keyLow);
}
