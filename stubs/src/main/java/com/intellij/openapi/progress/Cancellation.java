// Stand-in for the host platform's API: cancellation of running computations; non-cancelable sections.
package com.intellij.openapi.progress;

import com.intellij.openapi.application.AccessToken;

public final class Cancellation {
  private Cancellation() {
  }

  /** Enters a section that is not cancelled; closing the token leaves it (nothing here cancels, so it marks nothing). */
  public static AccessToken withNonCancelableSection() {
    return new AccessToken() {
      @Override
      public void finish() {
      }
    };
  }
}
