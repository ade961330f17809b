// Stand-in for the host platform's API: the operating system the product runs on (as OS.CURRENT detects it).
package com.intellij.openapi.util;

import com.intellij.util.system.OS;

public final class SystemInfoRt {
  public static final boolean isWindows = OS.CURRENT == OS.Windows;
  public static final boolean isUnix = !isWindows;

  private SystemInfoRt() {
  }
}
