// Stand-in for the host platform's API: the icon loader; activating it with null installs the default one.
package com.intellij.ui;

public class IconManager {
  private static volatile IconManager instance;

  public static IconManager getInstance() {
    IconManager manager = instance;
    if (manager == null) {
      throw new IllegalStateException("IconManager is not activated");
    }
    return manager;
  }

  public static void activate(IconManager manager) {
    instance = manager != null ? manager : new IconManager();
  }
}
