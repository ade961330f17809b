// Stand-in for the host platform's API: facts about the operating system this runs on.
package com.intellij.openapi.util;

public final class SystemInfo {
  public static final boolean isWindows = SystemInfoRt.isWindows;

  private SystemInfo() {
  }
}
