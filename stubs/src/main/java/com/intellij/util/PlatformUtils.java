// Stand-in for the host platform's API: which kind of product runs. The host here is the full IDE unless the
// system property platform.thinClient is true.
package com.intellij.util;

public final class PlatformUtils {
  private PlatformUtils() {
  }

  public static boolean isJetBrainsClient() {
    return Boolean.getBoolean("platform.thinClient");
  }
}
