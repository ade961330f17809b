// Stand-in for the host platform's API: how performing an action ended.
package com.intellij.openapi.actionSystem;

/**
 * Only isPerformed reads the failure and the ignored flag here; the platform's class also gives
 * them through isIgnored and getFailureCause.
 */
public final class AnActionResult {
  public static final AnActionResult PERFORMED = new AnActionResult(null, false);
  public static final AnActionResult IGNORED = new AnActionResult(null, true);

  private final Throwable failure;
  private final boolean ignored;

  private AnActionResult(Throwable failure, boolean ignored) {
    this.failure = failure;
    this.ignored = ignored;
  }

  public static AnActionResult failed(Throwable failure) {
    return new AnActionResult(failure, false);
  }

  public boolean isPerformed() {
    return failure == null && !ignored;
  }
}
