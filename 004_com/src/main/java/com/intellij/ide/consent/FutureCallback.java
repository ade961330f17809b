/*
 * Lets a Consumer callback complete a CompletableFuture with the value it is given.
 */
package com.intellij.ide.consent;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/** Completes a future with the value it is given. */
public class FutureCallback implements Consumer<Object> {
  private final CompletableFuture<Object> future;

  @SuppressWarnings("unchecked")
  public FutureCallback(CompletableFuture<?> future, long key) {
    // The unchecked cast lets a future of any type take the Object value.
    this.future = (CompletableFuture<Object>)future;
  }

  @Override
  public void accept(Object value) {
    // Only the first value completes the future; later calls return false and change nothing.
    future.complete(value);
  }
}
