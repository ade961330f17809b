// Stand-in for the host platform's API: cancellation of running computations; non-cancelable sections.
package com.intellij.openapi.progress;

import com.intellij.openapi.application.AccessToken;

public final class Cancellation {
  private static final ThreadLocal<Integer> NON_CANCELABLE = ThreadLocal.withInitial(() -> 0);

  private Cancellation() {
  }

  public static boolean isInNonCancelableSection() {
    return NON_CANCELABLE.get() > 0;
  }

  /** Enters a section that is not cancelled; closing the token leaves it. */
  public static AccessToken withNonCancelableSection() {
    NON_CANCELABLE.set(NON_CANCELABLE.get() + 1);
    return new AccessToken() {
      @Override
      public void finish() {
        NON_CANCELABLE.set(NON_CANCELABLE.get() - 1);
      }
    };
  }
}
