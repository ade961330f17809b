// Stand-in for the host platform's API: start-up state. The host here has started, and not for the first time.
package com.intellij.platform.ide.bootstrap;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

public final class StartupUtil {
  public static final CompletableDeferred<Boolean> isInitialStart = CompletableDeferredKt.CompletableDeferred(Boolean.FALSE);

  private StartupUtil() {
  }
}
