// Stand-in for the host platform's API: a callback that is done or rejected once.
package com.intellij.openapi.util;

import java.util.ArrayList;
import java.util.List;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback().setDone();
  public static final ActionCallback REJECTED = new ActionCallback().setRejected();

  private Boolean result;
  private final List<Runnable> onDone = new ArrayList<>();

  public synchronized ActionCallback setDone() {
    if (result == null) {
      result = true;
      onDone.forEach(Runnable::run);
      onDone.clear();
    }
    return this;
  }

  public synchronized ActionCallback setRejected() {
    if (result == null) result = false;
    return this;
  }

  public synchronized boolean isDone() {
    return Boolean.TRUE.equals(result);
  }

  public synchronized boolean isRejected() {
    return Boolean.FALSE.equals(result);
  }

  public synchronized ActionCallback doWhenDone(Runnable runnable) {
    if (isDone()) runnable.run();
    else onDone.add(runnable);
    return this;
  }
}
