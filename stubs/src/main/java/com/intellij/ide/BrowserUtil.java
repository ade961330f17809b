// Stand-in for the host platform's API: opens a link in the system browser when the desktop allows it.
package com.intellij.ide;

import java.awt.Desktop;
import java.net.URI;

public final class BrowserUtil {
  private BrowserUtil() {
  }

  public static void browse(String url) {
    if (url == null || !Desktop.isDesktopSupported()) return;
    Desktop desktop = Desktop.getDesktop();
    if (!desktop.isSupported(Desktop.Action.BROWSE)) return;
    try {
      desktop.browse(URI.create(url));
    }
    catch (Exception ignored) {
      // nothing to open the link with
    }
  }
}
