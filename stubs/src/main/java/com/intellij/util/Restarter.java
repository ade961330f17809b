// Stand-in for the host platform's API: the arguments the application restarts with (it never restarts here, so
// they are not kept).
package com.intellij.util;

import java.util.List;

public final class Restarter {
  private Restarter() {
  }

  public static void setMainAppArgs(List<String> args) {
  }
}
