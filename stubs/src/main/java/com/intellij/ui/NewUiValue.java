// Stand-in for the host platform's API: whether the new UI is on; a remote session may override it
// for itself and then store the override.
package com.intellij.ui;

public final class NewUiValue {
  private static volatile boolean enabled = true;
  private static volatile Boolean sessionOverride;

  private NewUiValue() {
  }

  public static boolean isEnabled() {
    Boolean override = sessionOverride;
    return override != null ? override : enabled;
  }

  public static void overrideNewUiForOneRemDevSession(boolean value) {
    sessionOverride = value;
  }

  public static void applyNewUiForOneRemDevSession() {
    Boolean override = sessionOverride;
    if (override != null) {
      enabled = override;
    }
  }
}
