package com.intellij.ide.licensing;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/** The default scope provider: a coroutine scope of its own (background dispatcher), cancelled on dispose. */
public class DefaultProvider implements ScopeProvider {
  /**
   * A SupervisorJob keeps one failed child from cancelling the others.
   */
  private final CoroutineScope scope =
    CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));

  @Override
  public CoroutineScope getScope() {
    return scope;
  }

  @Override
  public void dispose() {
    // Once disposed, the scope is cancelled and new launches in it do not run.
    CoroutineScopeKt.cancel(scope, null);
  }
}
