// Stand-in for the host platform's API: whether a screen reader is in use (the system property of the same name).
package com.intellij.util.ui.accessibility;

public final class ScreenReader {
  private ScreenReader() {
  }

  public static boolean isActive() {
    return Boolean.getBoolean("ide.support.screenreader");
  }
}
