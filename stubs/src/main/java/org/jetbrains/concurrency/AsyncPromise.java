// Stand-in for the host platform's API: a promise completed later by its maker (setResult / setError).
package org.jetbrains.concurrency;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class AsyncPromise<T> implements Promise<T> {
  private State state = State.PENDING;
  private T result;
  private Throwable error;
  private final List<Consumer<? super T>> successHandlers = new ArrayList<>();
  private final List<Consumer<? super Throwable>> errorHandlers = new ArrayList<>();

  @Override
  public synchronized State getState() {
    return state;
  }

  public void setResult(T value) {
    List<Consumer<? super T>> handlers;
    synchronized (this) {
      if (state != State.PENDING) return;
      state = State.SUCCEEDED;
      result = value;
      handlers = new ArrayList<>(successHandlers);
    }
    handlers.forEach(h -> h.accept(value));
  }

  public void setError(Throwable failure) {
    List<Consumer<? super Throwable>> handlers;
    synchronized (this) {
      if (state != State.PENDING) return;
      state = State.REJECTED;
      error = failure;
      handlers = new ArrayList<>(errorHandlers);
    }
    handlers.forEach(h -> h.accept(failure));
  }

  @Override
  public Promise<T> onSuccess(Consumer<? super T> handler) {
    synchronized (this) {
      if (state == State.PENDING) {
        successHandlers.add(handler);
        return this;
      }
    }
    if (state == State.SUCCEEDED) handler.accept(result);
    return this;
  }

  @Override
  public Promise<T> onError(Consumer<? super Throwable> handler) {
    synchronized (this) {
      if (state == State.PENDING) {
        errorHandlers.add(handler);
        return this;
      }
    }
    if (state == State.REJECTED) handler.accept(error);
    return this;
  }
}
