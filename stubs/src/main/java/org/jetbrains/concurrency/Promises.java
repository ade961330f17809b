// Stand-in for the host platform's API: makes promises.
package org.jetbrains.concurrency;

public final class Promises {
  private Promises() {
  }

  /** A promise that has succeeded, with no value. */
  public static <T> Promise<T> resolvedPromise() {
    return resolvedPromise(null);
  }

  public static <T> Promise<T> resolvedPromise(T value) {
    AsyncPromise<T> promise = new AsyncPromise<>();
    promise.setResult(value);
    return promise;
  }

  /** A promise that has failed. */
  public static <T> Promise<T> rejectedPromise(Throwable error) {
    AsyncPromise<T> promise = new AsyncPromise<>();
    promise.setError(error);
    return promise;
  }

  public static <T> Promise<T> rejectedPromise(String error) {
    return rejectedPromise(new RuntimeException(error));
  }

  public static <T> Promise<T> rejectedPromise() {
    return rejectedPromise("rejected");
  }

  /** A promise whose work was cancelled (it counts as rejected). */
  public static <T> Promise<T> cancelledPromise() {
    return rejectedPromise(new java.util.concurrent.CancellationException());
  }
}
