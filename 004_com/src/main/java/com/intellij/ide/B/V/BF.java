package com.intellij.ide.B.V;

import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

/**
 * Base of the obfuscated statistics sessions ({@link BM}): created with a key and a lazily supplied value; its
 * life-cycle steps are reached with keys. The static {@code B()} is a flow-control value (null: the normal path).
 */
public abstract class BF {
  /**
   * Nothing assigns this field, so B() returns null, which is the normal path.
   */
  private static String marker;
  protected final Fl value;

  protected BF(long key, Fl value) {
    this.value = value;
  }

  public static String B() {
    return marker;
  }

  protected abstract boolean C(long key);

  public abstract com.intellij.ide.B.r F_5(long key);

  public abstract com.intellij.ide.B.U F_11(long keyHigh, short keyLow);

  public abstract String F_6(long key);

  public abstract com.intellij.ide.B.S F_8(long key);

  /**
   * By default the check fails.
   */
  protected boolean l(long keyHigh, short keyLow) {
    return false;
  }

  public abstract void F(long key, com.intellij.ide.B.m scopeProvider);

  /**
   * By default this step does nothing.
   */
  protected void Z(long key) {
  }

  protected void O(long keyHigh, short keyLow) {
  }

  /** Starts the session; the base has nothing to do and is done at once. */
  public Deferred F_9(long keyHigh, short keyLow) {
    // The deferred is already complete, so await returns Unit immediately.
    return CompletableDeferredKt.CompletableDeferred(kotlin.Unit.INSTANCE);
  }

  /** Releases the session; the base holds nothing. */
  protected void A(long keyHigh, short keyLow) {
  }
}
