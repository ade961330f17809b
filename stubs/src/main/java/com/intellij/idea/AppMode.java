// Stand-in for the host platform's API: how the application was started. The remote-development-host flag
// is set by the starter that puts the application in that mode (false otherwise).
package com.intellij.idea;

public final class AppMode {
  private static volatile boolean remoteDevHost;

  private AppMode() {
  }

  public static boolean isRemoteDevHost() {
    return remoteDevHost;
  }

  public static void setRemoteDevHost(boolean value) {
    remoteDevHost = value;
  }
}
