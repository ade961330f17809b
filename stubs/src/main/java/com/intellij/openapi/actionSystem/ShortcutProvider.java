// Stand-in for the host platform's API: something (an action, an intention) that has a shortcut.
package com.intellij.openapi.actionSystem;

public interface ShortcutProvider {
  ShortcutSet getShortcut();
}
