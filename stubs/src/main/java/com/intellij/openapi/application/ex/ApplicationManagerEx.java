// Stand-in for the host platform's API: extra application facts; the host here never runs an integration test.
package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.ApplicationManager;

public final class ApplicationManagerEx extends ApplicationManager {
  private ApplicationManagerEx() {
  }

  public static boolean isInIntegrationTest() {
    return false;
  }
}
