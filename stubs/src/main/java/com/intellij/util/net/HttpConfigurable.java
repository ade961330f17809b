// Stand-in for the host platform's API: the HTTP proxy settings page. No settings UI is here: nothing is edited.
package com.intellij.util.net;

import java.awt.Component;

public final class HttpConfigurable {
  private HttpConfigurable() {
  }

  public static boolean editConfigurable(Component parent) {
    return false;
  }
}
