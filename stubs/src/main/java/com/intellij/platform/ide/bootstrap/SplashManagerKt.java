// Stand-in for the host platform's API: the start-up splash screen (none is shown here).
package com.intellij.platform.ide.bootstrap;

public final class SplashManagerKt {
  private SplashManagerKt() {
  }

  public static void hideSplash() {
  }
}
