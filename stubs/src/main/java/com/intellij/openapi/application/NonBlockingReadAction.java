// Stand-in for the host platform's API: a read action computed on a background executor, dropped when it expired, its result handed to the UI thread.
package com.intellij.openapi.application;

import com.intellij.openapi.project.Project;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import javax.swing.SwingUtilities;

public final class NonBlockingReadAction<T> {
  private final Callable<? extends T> computation;
  private final List<BooleanSupplier> expirations = new ArrayList<>();
  private Consumer<? super T> uiContinuation;

  NonBlockingReadAction(Callable<? extends T> computation) {
    this.computation = computation;
  }

  /** Drops the computation (and its UI continuation) once [condition] holds. */
  public NonBlockingReadAction<T> expireWhen(BooleanSupplier condition) {
    expirations.add(condition);
    return this;
  }

  /** Runs once the documents of [project] are committed (they always are here). */
  public NonBlockingReadAction<T> withDocumentsCommitted(Project project) {
    return this;
  }

  public NonBlockingReadAction<T> finishOnUiThread(ModalityState modality, Consumer<? super T> uiThreadAction) {
    // The modality is ignored here; the platform runs the continuation in that modality.
    uiContinuation = uiThreadAction;
    return this;
  }

  private boolean isExpired() {
    for (BooleanSupplier condition : expirations) {
      if (condition.getAsBoolean()) return true;
    }
    return false;
  }

  /** Computes on [executor]; the future is cancelled when the computation expired. */
  public CompletableFuture<T> submit(Executor executor) {
    CompletableFuture<T> result = new CompletableFuture<>();
    executor.execute(() -> {
      if (isExpired()) {
        result.cancel(false);
        return;
      }
      T value;
      try {
        value = computation.call();
      }
      catch (Throwable t) {
        result.completeExceptionally(t);
        return;
      }
      if (uiContinuation == null) {
        result.complete(value);
        return;
      }
      SwingUtilities.invokeLater(() -> {
        if (isExpired()) {
          result.cancel(false);
          return;
        }
        try {
          uiContinuation.accept(value);
          result.complete(value);
        }
        catch (Throwable t) {
          result.completeExceptionally(t);
        }
      });
    });
    return result;
  }
}
