package com.intellij.ide.remote.session;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** The model of a step of the licence dialog: its main action, its "back" action and its items. */
public interface RemoteFactory {
  void dispatchAction();

  /** Calls the consumer (on the executor) with the "back" action, or null when there is none. */
  void collectActions(Executor executor, Consumer<Runnable> consumer);

  /** Calls the consumer (on the executor) with the item to show, or null. */
  void collectItems(Executor executor, Consumer<Object> consumer);
}
