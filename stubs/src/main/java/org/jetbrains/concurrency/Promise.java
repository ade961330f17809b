// Stand-in for the host platform's API: a result that comes later.
package org.jetbrains.concurrency;

import java.util.function.Consumer;

public interface Promise<T> {
  enum State { PENDING, SUCCEEDED, REJECTED }

  State getState();

  Promise<T> onSuccess(Consumer<? super T> handler);

  /** [handler] gets the error when the promise is (or gets) rejected; a promise that cannot fail ignores it. */
  default Promise<T> onError(Consumer<? super Throwable> handler) {
    return this;
  }
}
